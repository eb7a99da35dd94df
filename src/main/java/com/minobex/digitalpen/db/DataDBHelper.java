/*
 * Opens the SQLite database shared by both DAOs and creates its penInfo and SdkInfo tables on
 * first open. The short constructors default the version to 1 and the cursor factory to null.
 * onUpgrade only prints, so raising the version keeps the existing tables unchanged.
 */
package com.minobex.digitalpen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataDBHelper extends SQLiteOpenHelper {

    public DataDBHelper(Context context, String name) {
        this(context, name, 1);
    }
    public DataDBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }
    public DataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("create a database");
        // Both tables live in one database, so the first open through either DAO creates both.
        db.execSQL(PenInfo.create_sql);
        db.execSQL(SdkInfo.create_sql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("upgrade a database");
    }

}
