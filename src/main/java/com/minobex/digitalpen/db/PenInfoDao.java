/*
 * Reads and writes penInfo rows in the "study.sdk" database. Each method opens a database from the
 * shared helper, runs one operation and closes it, so the methods can be called in any order.
 * insert stores every field, while delete and update match on penSerialNum. queryAll returns full
 * rows newest first, queryUnion only reports whether a serial exists, and remit runs two balance
 * updates inside one transaction.
 */
package com.minobex.digitalpen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PenInfoDao {
    /**
     * Created once per DAO; every method gets and closes its own database handle from it.
     */
    private DataDBHelper dbHelper;

    public PenInfoDao(Context context){
        dbHelper = new DataDBHelper(context, "study.sdk");
    }

    /**
     * 数据插入操作
     */
    public void insert(PenInfo info) {
    	
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", info.name);
        values.put("version", info.version);
        values.put("regId", info.regId);
        values.put("mac", info.mac);
        values.put("serialNum", info.serialNum);
        values.put("penSerialNum", info.penSerialNum);
        values.put("sdkId", info.sdkId);
        values.put("type", info.type);
        // "id" is the nullColumnHack. If penSerialNum is null the NOT NULL constraint rejects the
        // row, and SQLiteDatabase.insert then returns -1, which this method discards.
        db.insert("peninfo", "id", values);
        db.close();
    }

    /**
     * 数据删除操作
     * @param penSerialNum 笔的序列号
     */
    public void delete(String penSerialNum) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row with that serial, so duplicates all go, and an unknown serial removes
        // nothing.
        db.delete("peninfo", "penSerialNum=?", new String[]{penSerialNum});
        db.close();
    }

    /**
     * 数据的更新操作
     */
    public void update(PenInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", info.name);
        // Only the name column is written, and every row sharing the serial gets it; other fields
        // in info are not used.
        db.update("peninfo", values, "penSerialNum=?", new String[]{info.penSerialNum});
        db.close();
    }

    /**
     * 数据的查询操作
     * @return List<PenInfo>集合
     */
    public List queryAll(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
		// SQLite table names ignore case, so "PenInfo" reaches the same table as "peninfo". Rows
		// come newest first, and the column order must match the getString/getInt indexes
		// below.
		Cursor cursor = db.query(false, "PenInfo", new String[] { "sdkId",
				"type", "name", "version", "mac", "serialNum", "regId",
				"penSerialNum" }, null, null, null, null, "rowid DESC", null);
        List list = new ArrayList();
        // An empty table gives an empty list.
        while(cursor.moveToNext()){
            PenInfo info = new PenInfo();
			info.sdkId = cursor.getString(0);// sdkId
			info.type = cursor.getInt(1);// type
			info.name = cursor.getString(2);// name
			info.version = cursor.getString(3);// version
			info.mac = cursor.getString(4);// mac
			info.serialNum = cursor.getString(5);// serialNum
			info.regId = cursor.getString(6);// regId
			info.penSerialNum = cursor.getString(7);// penSerialNum
            list.add(info);
        }
        cursor.close();
        db.close();
        return list;
    }
    
    /**
     * 按penSerialNum查询是否存在PenInfo
     * @return 存在时为空的PenInfo，否则为null
     */
    public PenInfo queryUnion(String penSerialNum){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(false, "peninfo", new String[] { "sdkId",
				"type", "name", "version", "mac", "serialNum", "regId",
				"penSerialNum" }, "penSerialNum=?", new String[] { penSerialNum }, null,
				null, null, null);
        PenInfo info = null;
        // Only the first matching row is checked, and the selected columns are never read into
        // info.
        if(cursor.moveToNext()){
            info = new PenInfo();
        }
        cursor.close();
        db.close();
        return info;
    }
    
    /**
     * 资金交易
     */
    public void remit(int penId, int personId, int count){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both updates commit together only when setTransactionSuccessful is reached. For count 5,
        // row penId loses 5 and row personId in person gains 5. Any exception rolls both back and
        // is rethrown as a RuntimeException, and the finally block ends the transaction and closes
        // the database.
        db.beginTransaction();
        try{
            String sql = "UPDATE peninfo SET balance=balance-? WHERE id=?";
            db.execSQL(sql, new Object[]{count, penId});

            sql = "UPDATE person SET balance=balance+? WHERE id=?";
            db.execSQL(sql, new Object[]{count, personId});

            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }finally{
            db.endTransaction();
            db.close();
        }
    }

}
