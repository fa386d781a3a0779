/*
 * Wraps the one history table that DBManager creates: reads rows into ContractEntity lists, checks
 * whether a row exists by id or path, counts rows, and writes them. save looks up the entity's
 * path first and, when a row already has that path, hands the entity to update instead of
 * inserting a second row. Every write stamps time with the current milliseconds, and getCollect
 * orders by that column. The connection opened in the constructor is shared by all methods and
 * released only by close().
 */
package com.yc.contract.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yc.basis.utils.Toaster;
import com.yc.contract.entity.ContractEntity;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {

    private SQLiteDatabase db;

    public DBHelper(Context context) {
        DBManager dbManager = new DBManager(context);
        // The readable connection is also used for insert, update and delete; it is writable
        // unless the database can only be opened read-only.
        // Opened one at a time: the start-up import and the first screen may both create the
        // table on a first start.
        synchronized (DBHelper.class) {
            db = dbManager.getReadableDatabase();
        }
    }

    //查询
    public List<ContractEntity> getDataEntities(String type) {
        List<ContractEntity> entities = new ArrayList<>();
        try {
            // The type is bound as a parameter; String.valueOf turns a null type into the text
            // "null", which matches only rows stored with that text.
            String sql = "select * from history where type=?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
            // moveToFirst is false for an empty result, so no matching rows gives an empty list,
            // never null.
            if (cursor.moveToFirst()) {
                do {
                    ContractEntity entity = new ContractEntity();
                    entity.id = cursor.getInt(cursor.getColumnIndex("id"));
                    entity.type = cursor.getString(cursor.getColumnIndex("type"));
                    entity.name = cursor.getString(cursor.getColumnIndex("name"));
                    entity.path = cursor.getString(cursor.getColumnIndex("path"));
                    entity.isCollect = cursor.getInt(cursor.getColumnIndex("isCollect"));
                    entity.size = cursor.getInt(cursor.getColumnIndex("size"));
                    entities.add(entity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.toast("查询历史数据错误");
        }
        return entities;
    }

    //查询收藏
    public List<ContractEntity> getCollect() {
        List<ContractEntity> entities = new ArrayList<>();
        try {
            // Only rows whose isCollect is exactly 1 count as favourites, newest time first.
            Cursor cursor = db.rawQuery("select * from history where isCollect=1 order by time desc", null);
            if (cursor.moveToFirst()) {
                do {
                    ContractEntity entity = new ContractEntity();
                    entity.id = cursor.getInt(cursor.getColumnIndex("id"));
                    entity.type = cursor.getString(cursor.getColumnIndex("type"));
                    entity.name = cursor.getString(cursor.getColumnIndex("name"));
                    entity.path = cursor.getString(cursor.getColumnIndex("path"));
                    entity.isCollect = cursor.getInt(cursor.getColumnIndex("isCollect"));
                    entity.size = cursor.getInt(cursor.getColumnIndex("size"));
                    entities.add(entity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.toast("查询历史数据错误");
        }
        return entities;
    }

    //修改
    public void update(ContractEntity entity) {
        // The int fields are spliced into the SQL as digits while the four strings are bound; for
        // isCollect 1, size 20 and id 5 the tail reads isCollect=1,size=20 where id=5. The row is
        // matched by id only, so the entity must carry the stored row's id.
        String sql = "update  history set type = ?,time=?"
                + ",path=?,name=?,isCollect=" + entity.isCollect
                + ",size=" + entity.size
                + " where id=" + entity.id;
        db.execSQL(sql, new Object[]{String.valueOf(entity.type), String.valueOf(System.currentTimeMillis()),
                String.valueOf(entity.path), String.valueOf(entity.name)});
    }

    /**
     * True when a row with this id exists; the cursor is closed on both branches.
     */
    public boolean query(int id) {
        String sql = "SELECT * FROM history where id=" + id;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }
    /**
     * Same existence check keyed by path, which save uses to choose between insert and update.
     */
    public boolean query(String path) {
        String sql = "SELECT * FROM history where path=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(path)});
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    //查询历史记录条数
    public int getSize() {
        // Counts every row of the table, whatever its type or favourite flag.
        Cursor cursor = db.rawQuery("select count(1) from history", null);
        if (cursor.moveToFirst()) {
            int size = cursor.getInt(0);
            cursor.close();
            return size;
        } else {
            cursor.close();
            return 0;
        }
    }

    //添加数据
    public boolean save(ContractEntity entity) {
        // An existing path sends the entity to update, which selects the row by entity.id rather
        // than by path.
        boolean isExist = query(entity.path);
        if (isExist) {
            update(entity);
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("name", entity.name);
        values.put("time", System.currentTimeMillis() + "");
        values.put("path", entity.path);
        values.put("type", entity.type);
        values.put("size", entity.size);
        values.put("isCollect", entity.isCollect);
        // insert returns the new row id, or -1 on failure, so only a positive id reports success.
        return db.insert("history", null, values) > 0;
    }

    //删除
    public void delete(int id) {
        // An id that is not present removes nothing and raises no error.
        String sql = "delete from history  where id=" + id;
        db.execSQL(sql);
    }

    public void close() {
        if (db != null)
            db.close();
    }
}
