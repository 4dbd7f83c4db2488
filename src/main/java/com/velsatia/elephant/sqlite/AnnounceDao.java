/*
 * Keeps announcements in the local announce table with the same logic as the activity store.
 * addIfNot skips an only_id that is already present. findTheNew lists all rows newest first, and
 * updateIsRead changes the read flag by only_id. Rows come back as MessageItem, since announce and
 * activity share one column layout.
 */
package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velsatia.elephant.bean.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class AnnounceDao {
    private SQLiteDatabase db;
    private MySQLiteOpenHelper helper;

    public AnnounceDao(Context context) {
        helper = new MySQLiteOpenHelper(context);
    }

    /**
     * The lookup on only_id runs before the insert, and a row is added only when the lookup finds
     * nothing, so repeated calls with one only_id keep a single row.
     */
    public void addIfNot(String cat_id, String only_id, String title, String url, String is_readed) {
        db = helper.getWritableDatabase();
        String sql = "insert into announce (time,cat_id,only_id,title,url,is_readed) values (?,?,?,?,?,?)";
        String sql_search = "select _id from announce where only_id = ? ";
        Cursor cursor = db.rawQuery(sql_search, new String[]{only_id + ""});
        if (cursor.getCount() <= 0) {
            // time is the current epoch milliseconds as text, which is the column findTheNew
            // orders by.
            db.execSQL(sql, new String[]{System.currentTimeMillis() + "", cat_id, only_id + "", title, url, is_readed});
            db.close();
        }
    }

    public List<MessageItem> findTheNew() {
        List<MessageItem> list = new ArrayList<>();
        db = helper.getReadableDatabase();
        // No selection and no limit, sorted by time descending, so the newest inserted
        // announcement comes first.
        Cursor cursor = db.query("announce", null, null, null, null, null, "time desc", null);
        while (cursor.moveToNext()) {
            // Each column is looked up by name, so the arguments must follow the MessageItem
            // constructor order.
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
        // Rows matching only_id get the new flag; nothing is inserted when no row matches.
        db.update("announce", values, "only_id=?",new String[]{only_id});
        db.close();
    }
}
