/*
 * Stores bookmarked URLs in a one-column SQLite table "BookMark" inside "BookMark.db", version 1.
 * Adding inserts one row per call, so the same URL can be stored more than once. Removing first
 * queries for a matching row and then deletes every row with that URL. Listing returns a cursor
 * over all rows. Each of the three methods gets its own database handle from the helper instead of
 * using the field filled in the constructor.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class BookMarkDatabase extends SQLiteOpenHelper {
    
    public String tableName = "BookMark";
    /**
     * Opened in the constructor, which runs onCreate and creates the table the first time the file
     * is opened.
     */
    public SQLiteDatabase database;
    
    public BookMarkDatabase(@Nullable Context context) {
        super(context, "BookMark.db", null, 1);
        database = this.getReadableDatabase();
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the table has no key or uniqueness
        // constraint.
        db.execSQL("CREATE Table " + tableName + " (url TEXT)");
    }
    
    @Override
    public String getDatabaseName() {
        return super.getDatabaseName();
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + tableName);
    }
    
    public boolean addBookmark(String url) {
        SQLiteDatabase myDb = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        // insert returns the new row id, or -1 on failure, so true means a row was written.
        return myDb.insert(tableName, null, contentValues) != -1;
    }
    
    public Boolean removeBookmark(String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The parameterised query only checks whether anything matches, so a URL that is not
        // stored returns false without touching the table; try-with-resources closes the cursor
        // before either return.
        try (Cursor cursor = db.rawQuery("Select * from " + tableName + "  where url = ?", new String[]{url})) {
            if (cursor.getCount() > 0) {
                return db.delete(tableName, "url=?", new String[]{url}) != -1L;
            } else {
                return false;
            }
        }
    }
    
    public Cursor getBookmarks() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller receives an open cursor and is responsible for closing it.
        return db.rawQuery("select * from " + tableName, null);
    }
}
