package app.cache;

import com.koushikdutta.async.util.LruCache;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * Keeps values handed to entryRemoved(...) with a true flag in a String-keyed table of soft
 * references.
 */
public class SoftPageCache extends LruCache {
    
    public PageTable<String, CachedPage> entries = new PageTable<String, CachedPage>();
    
    public SoftPageCache(int maxSize) {
        super(maxSize);
    }
    
    @Override
    public void entryRemoved(boolean evicted,
                  Object key,
                  Object oldValue,
                  Object newValue) {
        // evicted entries stay reachable through a soft reference
        if (evicted) {
            Reference<?> ref = (Reference<?>) entries.map.put((String) key, new SoftReference<>(oldValue));
            if (ref != null) {
                ref.get();
            }
        }
    }
    
    @Override
    public long sizeOf(Object key, Object value) {
        // Null values throw; every other value counts one.
        if (value == null) {
            throw new NullPointerException();
        }
        return 1;
    }
}
