/*
 * Keeps activity messages in the local activity table and reads them back as MessageItem objects.
 * addIfNot inserts a row only when no row has the same only_id. findTheNew returns every row,
 * newest first, by the stored time. updateIsRead sets the read flag on rows with a given only_id.
 * Each method opens the database through the shared helper, and the db field is reassigned on each
 * call.
 */
package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velsatia.elephant.bean.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityDao {
    private SQLiteDatabase db;
    private MySQLiteOpenHelper helper;

    public ActivityDao(Context context) {
        helper = new MySQLiteOpenHelper(context);
    }

    /**
     * Insert-if-absent, keyed on only_id: the lookup runs first and the insert happens only when
     * it finds no row, so calling twice with the same only_id leaves one row.
     */
    public void addIfNot(String cat_id, String only_id, String title, String url, String is_readed) {
        db = helper.getWritableDatabase();
        String sql = "insert into activity (time,cat_id,only_id,title,url,is_readed) values (?,?,?,?,?,?)";
        String sql_search = "select _id from activity where only_id = ? ";
        Cursor cursor = db.rawQuery(sql_search, new String[]{only_id + ""});
        if (cursor.getCount() <= 0) {
            // time is stored as a string of the current epoch milliseconds, which findTheNew sorts
            // on.
            db.execSQL(sql, new String[]{System.currentTimeMillis() + "", cat_id, only_id + "", title, url, is_readed});
            db.close();
        }
    }

    public List<MessageItem> findTheNew() {
        List<MessageItem> list = new ArrayList<>();
        db = helper.getReadableDatabase();
        // Reads all columns with no filter, ordered by time descending, so the first item is the
        // most recently inserted.
        Cursor cursor = db.query("activity", null, null, null, null, null, "time desc", null);
        while (cursor.moveToNext()) {
            // Columns are read by name, so the argument order here must follow the MessageItem
            // constructor, not the table layout.
            MessageItem bean = new MessageItem(
                    cursor.getString(cursor.getColumnIndex("time")),
                    cursor.getString(cursor.getColumnIndex("cat_id")),
                    cursor.getString(cursor.getColumnIndex("only_id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("url")),
                    cursor.getString(cursor.getColumnIndex("is_readed"))
            );
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }

    public void updateIsRead(String only_id,String is_readed) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_readed",is_readed);
        // Updates every row with that only_id and creates nothing if none matches.
        db.update("activity", values, "only_id=?",new String[]{only_id});
        db.close();
    }
}
