/*
 * Lists stored bookmarks and lets the user open or remove them. onCreate creates the
 * BookMarkDatabase before calling loadBookmarks. That method reads every row into a ListView,
 * opens a tapped address in WebBrowserActivity, and deletes a long-pressed entry before reloading
 * the list.
 */
package com.alleria.to.pdf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BookMarkConfigListener;
import app.ads.BookMarkDatabase;

import b.b.d.o.g;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class SeeBookMarks extends AppCompatActivity {
    /**
     * Must be set before loadBookmarks runs, which is why onCreate creates it first.
     */
    public BookMarkDatabase database;

    public void loadBookmarks() {
        final ArrayList<String> bookmarks = new ArrayList<>();
        Cursor cursor = this.database.getBookmarks();
        // An empty table gets three default sites, and the method then calls itself once to read
        // them back. The cursor is closed before that call.
        if (cursor.getCount() == 0) {
            // Seed the list with default bookmarks when it is empty
            this.database.addBookmark(getString(R.string.google_website));
            this.database.addBookmark(getString(R.string.bing_website));
            this.database.addBookmark(getString(R.string.yahoo_website));
            cursor.close();
            loadBookmarks();
            return;
        }
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            // Column 0 holds the stored address; URLUtil.guessUrl adds a scheme when one is
            // missing, so the list shows full URLs.
            bookmarks.add(URLUtil.guessUrl(cursor.getString(0)));
            // The adapter and listeners are built only on the last row, once bookmarks holds every
            // entry; with a single row this happens at i = 0.
            if (cursor.getCount() - 1 == i) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, bookmarks);
                this.database.close();
                ListView bookmarkslv = findViewById(R.id.historyll);
                bookmarkslv.setAdapter(arrayAdapter);
                bookmarkslv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Removes the entry by its displayed, guessed URL string, then reloads so
                        // the list and its positions match the table again.
                        SeeBookMarks.this.database.removeBookmark(bookmarks.get(position));
                        SeeBookMarks.this.loadBookmarks();
                        return true;
                    }
                });
                bookmarkslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Passes the tapped address to WebBrowserActivity in the "url" extra.
                        startActivitySafely(SeeBookMarks.this, new Intent(SeeBookMarks.this.getApplicationContext(), WebBrowserActivity.class).putExtra("url", bookmarks.get(position)));
                    }

                    public static void startActivitySafely(Activity activity, Intent intent) {
                        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                        if (intent == null) {
                            return;
                        }
                        activity.startActivity(intent);
                    }
                });
            }
        }
        cursor.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_bookmark);
        this.database = new BookMarkDatabase(getApplicationContext());
        loadBookmarks();
        g.a().b("see_bookmark").b("Ads").a(new BookMarkConfigListener(this));
    }
}
