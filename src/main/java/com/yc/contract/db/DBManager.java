/*
 * Creates History.db at version 1 with the history table that DBHelper reads and writes; onCreate
 * runs only when the database does not yet exist, and onUpgrade changes nothing.
 */
package com.yc.contract.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {

    public DBManager(Context context) {
        // 第二个参数是数据库名
        // 第四个参数是数据库版本
        super(context, "History.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id integer primary key autoincrement 设置主键自增长
        db.execSQL("create table history (id integer primary key autoincrement,type varchar(100),name varchar(100),path varchar(2000),time varchar(20),isCollect integer,size integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //修改版本号之后，会调用此方法
    }
}
