/*
 * Stores `HistoryBean` records in the `history` table of `history.db` and reads them back.
 * `initDbHelp` must run first, since every other method dereferences the helper. `imgList` is kept
 * as a JSON array string through Gson and rebuilt on read; the other fields map one to one onto
 * text columns. Every lookup goes through `query`, which orders by rowid descending.
 */
package com.zenmeza.liaicamera.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;

import java.util.ArrayList;
import java.util.List;

public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();
    private static final String TABLE = "history";
    private final Gson mGson = new Gson();
    /**
     * Null until `initDbHelp` runs; `add`, `searchByID`, `searchByType` and `delByID` throw
     * `NullPointerException` before that.
     */
    private SQLiteOpenHelper mHelper;

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        // Later calls keep the first helper.
        if (mHelper != null) {
            return;
        }
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (historyID TEXT PRIMARY KEY, cameraType TEXT, imgPath TEXT, imgList TEXT, result TEXT, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    // Replaces the row with the bean's ID in place (keeping its list position), else inserts it.
    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("historyID", bean.historyID);
        values.put("cameraType", bean.cameraType);
        values.put("imgPath", bean.imgPath);
        // A null list is stored as SQL NULL rather than Gson's text `"null"`, so it reads back as
        // null, not as an empty list.
        values.put("imgList", bean.imgList == null ? null : mGson.toJson(bean.imgList));
        values.put("result", bean.result);
        values.put("time", bean.time);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // `update` returns the number of rows changed, and 0 means no row had this ID.
        if (db.update(TABLE, values, "historyID = ?", new String[]{bean.historyID}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public HistoryBean searchByID(String historyID) {
        List<HistoryBean> list = query("historyID = ?", historyID);
        // `historyID` is the primary key, so at most one row matches; returns null when none does.
        return list.isEmpty() ? null : list.get(0);
    }

    // Newest first.
    public List<HistoryBean> searchByType(CameraEnum cameraEnum) {
        // Matches the stored `name()`, so renaming an enum constant leaves older rows unmatched.
        return query("cameraType = ?", cameraEnum.name());
    }

    public void delByID(String historyID) {
        // Deleting an absent ID changes nothing and reports nothing.
        mHelper.getWritableDatabase().delete(TABLE, "historyID = ?", new String[]{historyID});
    }

    private List<HistoryBean> query(String where, String arg) {
        List<HistoryBean> list = new ArrayList<>();
        // `rowid DESC` puts the most recently inserted row first; the null columns argument
        // selects every column.
        Cursor c = mHelper.getReadableDatabase().query(TABLE, null, where, new String[]{arg}, null, null, "rowid DESC");
        try {
            while (c.moveToNext()) {
                HistoryBean bean = new HistoryBean();
                // Columns are found by name, so their order in the table does not matter;
                // `getColumnIndexOrThrow` throws if a column is missing.
                bean.historyID = c.getString(c.getColumnIndexOrThrow("historyID"));
                bean.cameraType = c.getString(c.getColumnIndexOrThrow("cameraType"));
                bean.imgPath = c.getString(c.getColumnIndexOrThrow("imgPath"));
                String json = c.getString(c.getColumnIndexOrThrow("imgList"));
                // The `TypeToken` keeps the element type `List<String>`, which a plain
                // `List.class` would lose to erasure.
                bean.imgList = json == null ? null : mGson.<List<String>>fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                bean.result = c.getString(c.getColumnIndexOrThrow("result"));
                bean.time = c.getString(c.getColumnIndexOrThrow("time"));
                list.add(bean);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            c.close();
        }
        return list;
    }
}
