/*
 * Creates and opens the local SQLite database with two tables, one for system messages and one for
 * push messages. Every column is declared VARCHAR apart from the autoincrement _id. Both DAOs in
 * this package build their own helper on the same database name.
 */
package com.velsatia.elephant.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "MyElephant.db";
	private static final int DATABASE_VERSION = 5;
	public static final String SYSTEM_MESSAGE_TABLE = "table_system_message";
	
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 系统消息表
		String sql = "CREATE TABLE IF NOT EXISTS " + SYSTEM_MESSAGE_TABLE
				+ "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "img_url" + " VARCHAR,"
				+ "master_id, " + "VARCHAR,"
				+ "msg_type" + " VARCHAR,"
				+ "title" + " VARCHAR,"
				+ "content" + " VARCHAR,"
				+ "id VARCHAR,"
				+ "time VARCHAR,"
				+ "backup1 VARCHAR,"
				+ "backup2 VARCHAR,"
				+ "is_readed VARCHAR,"
				+ "is_can_click VARCHAR)";
		db.execSQL(sql);
		// 推送消息表
		String sql2 = "CREATE TABLE IF NOT EXISTS " + "push_message"
				+ "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "time VARCHAR, "
				+ "type VARCHAR, "
				+ "master_id VARCHAR, "
				+ "content VARCHAR,"
				+ "nickName VARCHAR, "
				+ "order_no VARCHAR, "
				+ "pic_url VARCHAR, "
				+ "is_readed VARCHAR)";
		db.execSQL(sql2);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION makes SQLite call onUpgrade on the next open. onUpgrade just
		// reruns onCreate, whose IF NOT EXISTS statements add any missing table but leave existing
		// tables, columns and rows as they are.
		onCreate(db);
	}

}
