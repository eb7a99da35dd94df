/*
 * Opens the chat database once per process, on the first getInstance call. It keeps one writable
 * connection and one DAO session that all callers share.
 */
package com.dranetra.chat.db;

import android.content.Context;

/**
 * The one chat database of the app ("dranetra_chat.db") and its DAO session.
 */
public class DBManager {

    private static final String DB_NAME = "dranetra_chat.db";

    private static DBManager instance;

    private final DaoSession daoSession;

    /**
     * Only the application context goes to the helper, so the singleton never holds the first
     * caller's activity. getWritableDatabase creates or upgrades the file here, on the calling
     * thread.
     */
    private DBManager(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * This method is synchronized so that concurrent first calls open only one database. The
     * context given on later calls is ignored.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
