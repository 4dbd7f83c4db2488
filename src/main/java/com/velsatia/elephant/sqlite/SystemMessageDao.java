/*
 * Stores and reads system messages in table_system_message through its own DatabaseHelper. add
 * inserts a message only when no row has the same id, and then posts a refresh event on EventBus.
 * findList returns the newest 50 rows for one master_id. The update methods change is_readed
 * either by time or for the whole table.
 */
package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.bean.TypedValue;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageDao {

	private static SystemMessageDao instance;
	private DatabaseHelper helper;
	private SQLiteDatabase database;
	
	public SystemMessageDao(Context context) {
		helper = new DatabaseHelper(context);
	}
	
	/**
	 * The synchronized block wraps only the creation step. The first instance created, along with
	 * its context, is kept for later calls.
	 */
	public static SystemMessageDao getInstance(Context context) {
		if (instance == null) {
			synchronized (SystemMessageDao.class) {
				instance = new SystemMessageDao(context);
			}
		}
		return instance;
	}

	/**
	 * 添加系统消息(去重)
	 */
	public void add(String master_id, String img_url, String msg_type, String title, String content,
					String id, String time, String backup1, String backup2, String is_can_click, String is_readed){
		database = helper.getWritableDatabase();
		// A duplicate is judged by the message's own id column rather than by _id, and regardless
		// of master_id. For example, a second message with id "7" is skipped even when it belongs
		// to another master_id.
		Cursor cursor = database.rawQuery("select _id from table_system_message where id = ? ", new String[]{id});
		int count = cursor.getCount();
		cursor.close();
		// The refresh event is posted only after a real insert, so delivering a stored message
		// again changes nothing.
		if(count <= 0){
			database.execSQL(
					"insert into table_system_message " +
							"(master_id,img_url,msg_type,title,content,id,time,backup1,backup2,is_can_click,is_readed) " +
							"values " +
							"(?,?,?,?,?,?,?,?,?,?,?)",
					new String[]{master_id, img_url, msg_type, title, content,id,time,backup1,backup2,is_can_click,is_readed});
			database.close();
			//通知系统消息列表更新
			EventBus.getDefault().post(new TypedValue("event_bus_refresh_system",""));
		}
	}
	
	/**
	 * 删除表中所有数据
	 */
	public void deleteAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Removes rows for every master_id, not just the current one.
		db.execSQL("delete from " + DatabaseHelper.SYSTEM_MESSAGE_TABLE);
		db.close();
	}
	
	/** 
	 * 按 master_id 获得系统消息列表(最多 50 条)
	 */
	public JSONArray findList(String master_id) {
		JSONArray list = new JSONArray();
		// Example: with 60 rows for a master_id, the inner query keeps the 50 newest by time and
		// the outer query reverses them, so the 10 oldest are dropped. Since time is text, the
		// ordering follows string comparison.
		database = helper.getReadableDatabase();
		// Returns the newest 50 rows, in ascending time order.
		Cursor cursor = database.rawQuery("select * from (select * from " + DatabaseHelper.SYSTEM_MESSAGE_TABLE
				+ " where master_id=? order by time desc limit 50) order by time asc", new String[]{master_id});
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
		database.close();
		return list;
	}

	public void updateDatabyApi(String time, String isRead) {
		SQLiteDatabase db = helper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("is_readed", isRead);
		// Matches on the time text across all master_ids.
		db.update(DatabaseHelper.SYSTEM_MESSAGE_TABLE, values, "time=?", new String[]{time});
		db.close();
	}

	//更改阅读状态
	public void updateIsRead() {
		SQLiteDatabase db = helper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("is_readed", "true");
		// A null where clause updates every row in the table, for every master_id.
		db.update(DatabaseHelper.SYSTEM_MESSAGE_TABLE, values, null, null);
		db.close();
	}

}
