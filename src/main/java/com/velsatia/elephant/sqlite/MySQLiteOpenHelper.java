/*
 * Creates and upgrades the app's local SQLite database, which holds several message tables and a
 * search history table. onCreate creates every table with IF NOT EXISTS. onUpgrade simply runs
 * onCreate again, so a version bump adds any missing tables but leaves existing tables and their
 * rows as they are.
 */
package com.velsatia.elephant.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "MyElephant.db";
    /**
     * Raising this makes onUpgrade run the next time the database is opened.
     */
    private static final int DATABASE_VERSION = 5;            //版本只能往上升

    /**
     * The CREATE statement below writes this table name out directly rather than using the
     * constant.
     */
    public static final String TABLE_SYSTEM_MESSAGE = "table_system_message";  //系统消息的数据存本地

    public MySQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from _id, the columns are declared VARCHAR, so values such as time and the read
        // flags are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_system_message(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "img_url VARCHAR," +
                "master_id, VARCHAR," +
                "msg_type VARCHAR," +
                "title VARCHAR," +
                "content VARCHAR," +
                "id VARCHAR," +
                "time VARCHAR," +
                "backup1 VARCHAR," +
                "backup2 VARCHAR," +
                "is_readed VARCHAR," +    //是否阅读
                "is_can_click VARCHAR)");    //是否能被点击跳转

        db.execSQL("CREATE TABLE IF NOT EXISTS push_message(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "time VARCHAR, " +
                "type VARCHAR, " +
                "master_id VARCHAR, " +
                "content VARCHAR," +
                "nickName VARCHAR, " +
                "order_no VARCHAR, " +
                "pic_url VARCHAR, " +         //消息的头像
                "is_readed VARCHAR)");        //是否阅读   false为未查看 true为已阅读
        // Search history: each row holds a word and an update time. updatetime, declared LONG, is
        // the only data column here not declared VARCHAR.
        db.execSQL("CREATE TABLE IF NOT EXISTS hall_search(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "historyword VARCHAR, updatetime LONG)");

        // announce and activity share one layout so both map to MessageItem.
        db.execSQL("CREATE TABLE IF NOT EXISTS announce(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "time VARCHAR," +
                "cat_id VARCHAR," +
                "only_id VARCHAR," +
                "title VARCHAR, " +        //标题
                "url VARCHAR, " +        //链接
                "is_readed VARCHAR)");        //是否阅读   false为未查看 true为已阅读
        // Same columns as announce; ActivityDao reads and writes this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "time VARCHAR," +
                "cat_id VARCHAR," +
                "only_id VARCHAR," +
                "title VARCHAR, " +        //标题
                "url VARCHAR, " +        //链接
                "is_readed VARCHAR)");        //是否阅读   false为未查看 true为已阅读

        db.execSQL("CREATE TABLE IF NOT EXISTS system_msg(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "time VARCHAR, " +
                "type VARCHAR," +
                "title VARCHAR," +
                "content VARCHAR," +
                "is_readed VARCHAR)");        //是否阅读   false为未查看 true为已阅读
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because every statement uses IF NOT EXISTS, rerunning onCreate on upgrade only adds
        // missing tables. It does not add columns to tables that already exist.
        onCreate(db);
    }
}
