/*
 * Lazy holder for the `note.db` SQLite helper. `initDbHelp` builds it once with the application
 * context, and the `note` table, keyed by text `noteID`, is created the first time a database is
 * opened.
 */
package com.zenmeza.liaicamera.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Notes database helper; the database opens on first use.
public class NoteBeanSqlUtil {
    private static final NoteBeanSqlUtil ourInstance = new NoteBeanSqlUtil();
    private SQLiteOpenHelper mHelper;

    public static NoteBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        // Repeat calls keep the first helper, so contexts passed later are ignored.
        if (mHelper != null) {
            return;
        }
        // The application context keeps the helper from holding on to a passed Activity after that
        // Activity ends.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "note.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE note (noteID TEXT PRIMARY KEY, text TEXT, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
