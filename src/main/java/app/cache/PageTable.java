/*
 * Wraps a raw Hashtable, so K and V are not checked on entries.
 */
package app.cache;

import java.util.Hashtable;

public class PageTable<K, V> {

    public Hashtable map;

    public PageTable() {
        map = new Hashtable();
    }

}
