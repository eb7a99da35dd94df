/*
 * Defines how the chat database is created and versioned, and hands out sessions on it. OpenHelper
 * builds the table on a new file. When SCHEMA_VERSION is raised above the stored version,
 * OpenHelper drops the table and builds it again, so every stored user row is lost. The
 * constructor registers UserInfosDao's configuration, and each new session clones it.
 */
package com.dranetra.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Schema of the chat database (version 1: USER_INFOS) and the sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number makes onUpgrade run on existing databases the next time they are opened.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserInfosDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserInfosDao.dropTable(db, ifExists);
    }

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The argument is false because on a new file the table cannot exist yet, so a plain
            // CREATE TABLE is enough.
            createAllTables(db, false);
        }

        /**
         * The user table is a cache of the server's data: an upgrade drops and refills it.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ifExists is true so the upgrade does not fail when the table is already gone.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here, or DaoSession cannot find its config in
        // daoConfigMap.
        registerDaoClass(UserInfosDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice within one session returns
        // the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
