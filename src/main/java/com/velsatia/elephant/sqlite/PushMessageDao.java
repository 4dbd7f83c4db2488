/*
 * Reads and updates rows of the push_message table through its own DatabaseHelper. Each method
 * opens the database, runs one statement or query, and closes it before returning, so no
 * connection is held between calls. Rows are matched by master_id for reading, by order_no for
 * deleting a message and by time for setting read state.
 */
package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.bean.BeanMyMsgItem;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDao {

	/**
	 * The first getInstance call decides which context the helper uses, and contexts passed on
	 * later calls are ignored.
	 */
	private static PushMessageDao instance;
	private DatabaseHelper helper;
	/**
	 * find and findList both use this field, so each call replaces whatever the previous call left
	 * in it.
	 */
	private SQLiteDatabase database;
	
	public PushMessageDao(Context context) {
		helper = new DatabaseHelper(context);
	}
	
	public static PushMessageDao getInstance(Context context) {
		if (instance == null) {
			instance = new PushMessageDao(context);
		}
		return instance;
	}
	
	/**
	 * 删除表中所有数据
	 */
	public void deleteAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Empties the whole table, for every master_id.
		db.execSQL("delete from " + "push_message");
		db.close();
	}

	/**
	 * 删除表中指定数据
	 */
	public void deleteSome(String order_no) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.delete("push_message", "order_no=?", new String[]{order_no});
		db.close();
	}
	
	/**
	 * 按 master_id 获得推送消息列表
	 */
	public JSONArray findList(String masterId) {
		JSONArray list = new JSONArray();
		database = helper.getReadableDatabase();
		// Rows come oldest first. Each one becomes a JSON object in which pic_url is renamed
		// avatar and nickName is renamed title, and is_read is set to true whatever is_readed
		// holds.
		Cursor cursor = database.query("push_message", null, "master_id=?", new String[]{masterId}, null, null, "time asc", null);
		while (cursor.moveToNext()) {
			JSONObject object = new JSONObject();
			object.put("order_no", cursor.getString(cursor.getColumnIndex("order_no")));
			object.put("avatar", cursor.getString(cursor.getColumnIndex("pic_url")));
			object.put("time", cursor.getString(cursor.getColumnIndex("time")));
			object.put("type", cursor.getString(cursor.getColumnIndex("type")));
			object.put("content", cursor.getString(cursor.getColumnIndex("content")));
			object.put("title", cursor.getString(cursor.getColumnIndex("nickName")));
			object.put("is_read", true);
			list.add(object);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 按 master_id 获得推送消息, newest first, with each row's stored is_readed.
	 */
	public List<BeanMyMsgItem> find(String masterId) {
		List<BeanMyMsgItem> list = new ArrayList<>();
		database = helper.getReadableDatabase();
		Cursor cursor = database.query("push_message", null, "master_id=?", new String[]{masterId}, null, null, "time desc", null);
		while (cursor.moveToNext()) {
			// The arguments go in the order time, type, content, nickName, order_no, pic_url,
			// is_readed, and this order must match BeanMyMsgItem's constructor.
			list.add(new BeanMyMsgItem(cursor.getString(cursor.getColumnIndex("time")),
					cursor.getString(cursor.getColumnIndex("type")),
					cursor.getString(cursor.getColumnIndex("content")),
					cursor.getString(cursor.getColumnIndex("nickName")),
					cursor.getString(cursor.getColumnIndex("order_no")),
					cursor.getString(cursor.getColumnIndex("pic_url")),
					cursor.getString(cursor.getColumnIndex("is_readed"))));
		}
		cursor.close();
		database.close();
		return list;
	}

	public void updateDatabyApi(String time, String isRead) {
		SQLiteDatabase db = helper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("is_readed", isRead);
		// Every row whose time text equals the argument is updated across all master_ids, so two
		// messages with the same time both change.
		db.update("push_message", values, "time=?", new String[]{time});
		db.close();
	}

}
