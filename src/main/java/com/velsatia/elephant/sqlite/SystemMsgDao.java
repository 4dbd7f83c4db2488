/*
 * Local store for system messages kept in the SQLite database that MySQLiteOpenHelper opens. It
 * uses two tables: table_system_message, filtered by owner through master_id and kept free of
 * duplicates by the message id, and system_msg, which is read and updated by time. Each method
 * opens the database itself and closes it before returning, so the methods can be called in any
 * order. Inserting a new message posts a refresh event on the default EventBus so that subscribers
 * can reload their list.
 */
package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.bean.Notice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgDao {
    /**
     * Created once per DAO. Every method asks it for a fresh database handle.
     */
    private MySQLiteOpenHelper helper;
    /**
     * Shared by add, findList and find. The other methods open a local handle instead.
     */
    private SQLiteDatabase db;

    public SystemMsgDao(Context context) {
        helper = new MySQLiteOpenHelper(context);
    }

    public void add(String master_id, String img_url, String msg_type, String title, String content, String id, String
            time, String backup1, String backup2, String is_can_click, String is_readed) {
        db = helper.getWritableDatabase();
        // A message whose id is already stored is skipped, so repeated deliveries of the same id
        // leave a single row.
        String sql_search = "select _id from table_system_message where id = ? ";
        Cursor cursor = db.rawQuery(sql_search, new String[]{id});
        int count = cursor.getCount();
        cursor.close();
        if (count <= 0) {
            String sql = "insert into table_system_message (master_id,img_url,msg_type,title,content,id," +
                    "time,backup1,backup2,is_can_click,is_readed) values (?,?,?,?,?,?,?,?,?,?,?)";
            // Only master_id, title, content, id, time and is_can_click come from the arguments.
            // img_url, msg_type, backup1 and backup2 are stored as empty strings, and is_readed
            // always starts as "false".
            db.execSQL(sql, new String[]{master_id, "", "", title, content, id, time, "", "", is_can_click, "false"});
            db.close();
            // Posted only after a real insert, so a duplicate id triggers no refresh.
            EventBus.getDefault().post("event_bus_refresh_system");
        }
    }

    /**
     * 查询消息列表!
     */
    public JSONArray findList(String master_id) {
        // Builds one JSON object per row, copying every column as a string under its column name.
        // With no matching rows the array is empty.
        JSONArray list = new JSONArray();
        db = helper.getReadableDatabase();
        // Returns at most 20 rows for the given owner, ordered by the time column with the newest
        // first.
        Cursor cursor = db.query("table_system_message", null, "master_id=?", new
                String[]{master_id}, null, null, "time desc", "20");
        while (cursor.moveToNext()) {
            JSONObject object = new JSONObject();
            object.put("master_id", cursor.getString(cursor.getColumnIndex("master_id")));
            object.put("img_url", cursor.getString(cursor.getColumnIndex("img_url")));
            object.put("msg_type", cursor.getString(cursor.getColumnIndex("msg_type")));
            object.put("title", cursor.getString(cursor.getColumnIndex("title")));
            object.put("content", cursor.getString(cursor.getColumnIndex("content")));
            object.put("id", cursor.getString(cursor.getColumnIndex("id")));
            object.put("time", cursor.getString(cursor.getColumnIndex("time")));
            object.put("backup1", cursor.getString(cursor.getColumnIndex("backup1")));
            object.put("backup2", cursor.getString(cursor.getColumnIndex("backup2")));
            object.put("is_can_click", cursor.getString(cursor.getColumnIndex("is_can_click")));
            object.put("is_readed", cursor.getString(cursor.getColumnIndex("is_readed")));
            list.add(object);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads every row of system_msg, newest first, into Notice beans. The constructor takes time,
     * type, title, content and is_readed in that order.
     */
    public List<Notice> find() {
        List<Notice> list = new ArrayList<>();
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("system_msg", null, null, null, null, null, "time desc");
        while (cursor.moveToNext()) {
            Notice bean = new Notice(cursor.getString(cursor.getColumnIndex("time")),
                    cursor.getString(cursor.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")), cursor.getString(cursor.getColumnIndex
                    ("is_readed")));
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 按时间更改system_msg表中消息的已读状态
     */
    public void updateDatabyApi(String time, String is_readed) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_readed", is_readed);
        // Every row whose time equals the argument is changed, so messages that share a timestamp
        // are updated together.
        db.update("system_msg", values, "time=?", new String[]{time});
        db.close();
    }

    public void deletesome(String id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Removes the rows in table_system_message that have this message id. No event is posted
        // afterwards.
        db.delete("table_system_message", "id=?", new String[]{id});
        db.close();
    }


    public void deleteAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Empties system_msg only. table_system_message is left as it is.
        db.execSQL("delete from system_msg");
        db.close();
    }

    public void updateIsRead() {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_readed", "true");
        // A null where clause marks every row in table_system_message as read, for all owners.
        db.update("table_system_message", values, null, null);
        db.close();
    }
}
