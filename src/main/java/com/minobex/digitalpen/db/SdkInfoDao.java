/*
 * Reads and writes SdkInfo rows in the same "study.sdk" database as PenInfoDao, opening and
 * closing a database per call. delete matches on id, while update and query match on serialNum.
 * update changes only regId, and query returns just regId and serialNum, or null when no row
 * matches. remit moves a balance inside one transaction.
 */
package com.minobex.digitalpen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SdkInfoDao {
	private DataDBHelper dbHelper;

	public SdkInfoDao(Context context) {
		dbHelper = new DataDBHelper(context, "study.sdk");
	}

	/**
	 * 数据插入操作
	 */
	public void insert(SdkInfo info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", info.name);
		values.put("version", info.version);
		values.put("regId", info.regId);
		values.put("mac", info.mac);
		values.put("serialNum", info.serialNum);
		values.put("sdkId", info.sdkId);
		values.put("type", info.type);
		// "serialNum" is the nullColumnHack. A null serialNum breaks its NOT NULL constraint, and
		// the resulting -1 from insert is discarded.
		db.insert("SdkInfo", "serialNum", values);
		db.close();
	}

	/**
	 * 数据删除操作
	 * 
	 * @param id
	 *            SdkInfo记录的id
	 */
	public void delete(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The int id is turned into a string because selection arguments are strings.
		db.delete("SdkInfo", "id=?", new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * 数据的更新操作
	 */
	public void update(SdkInfo info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("regId", info.regId);
		// Every row with this serialNum gets the new regId, and no match changes nothing.
		db.update("SdkInfo", values, "serialNum=?",
				new String[] { info.serialNum });
		db.close();
	}

	/**
	 * 数据的查询操作
	 * 
	 * @return List<SdkInfo>集合
	 */
	public List queryAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows come newest first, and the column order must match the indexes below. An empty
		// table gives an empty list.
		Cursor cursor = db.query(false, "SdkInfo", new String[] { "sdkId",
				"type", "name", "version", "mac", "serialNum", "regId", },
				null, null, null, null, "rowid DESC", null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			SdkInfo info = new SdkInfo();
			info.sdkId = cursor.getString(0);// sdkId
			info.type = cursor.getInt(1);// type
			info.name = cursor.getString(2);// name
			info.version = cursor.getString(3);// version
			info.mac = cursor.getString(4);// mac
			info.serialNum = cursor.getString(5);// serialNum
			info.regId = cursor.getString(6);// regId
			list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 按serialNum查询SdkInfo
	 * 
	 * @return SdkInfo
	 */
	public SdkInfo query(String serialNum) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only regId and serialNum are selected, matching indexes 0 and 1 below.
		Cursor cursor = db.query(false, "SdkInfo", new String[] { "regId",
				"serialNum" }, "serialNum=?", new String[] { serialNum }, null,
				null, null, null);
		SdkInfo info = null;
		// If several rows share the serialNum, only the first returned is used, and without an
		// ORDER BY which one comes first is not fixed.
		if (cursor.moveToNext()) {
			info = new SdkInfo();
			info.regId = cursor.getString(0);
			info.serialNum = cursor.getString(1);
		}
		cursor.close();
		db.close();
		return info;
	}

	/**
	 * 资金交易
	 */
	public void remit(int penId, int personId, int count) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Both updates commit only if setTransactionSuccessful runs. Any exception rolls both back
		// and is rethrown as a RuntimeException, and the finally block always ends the transaction
		// and closes the database.
		db.beginTransaction();
		try {
			String sql = "UPDATE SdkInfo SET balance=balance-? WHERE id=?";
			db.execSQL(sql, new Object[] { count, penId });

			sql = "UPDATE person SET balance=balance+? WHERE id=?";
			db.execSQL(sql, new Object[] { count, personId });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
			db.close();
		}
	}

}
