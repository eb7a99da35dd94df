/*
 * Maps UserInfos objects to rows of one four-column text table and back, for greenDAO. Column
 * positions must agree in three places, in the order USERID, USERNAME, PORTRAIT, STATUS: the
 * Properties ordinals, the 1-based bind indexes in bindValues, and the cursor offsets offset to
 * offset + 3 in readEntity. The key is the user id itself, not the SQLite row id. So a second
 * plain insert for the same id fails on the primary key, while insertOrReplace overwrites the row.
 */
package com.dranetra.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the USER_INFOS table (entity UserInfos, key USERID).
 */
public class UserInfosDao extends AbstractDao<UserInfos, String> {

    public static final String TABLENAME = "USER_INFOS";

    /**
     * Properties of entity UserInfos, for queries.
     */
    public static class Properties {
        /**
         * true marks USERID as the primary key. Ordinal 0 matches bind index 1 and cursor offset +
         * 0.
         */
        public final static Property Userid = new Property(0, String.class, "userid", true, "USERID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Portrait = new Property(2, String.class, "portrait", false, "PORTRAIT");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }

    public UserInfosDao(DaoConfig config) {
        super(config);
    }

    public UserInfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the statement includes IF NOT EXISTS, so calling it on a database that
     * already has the table does nothing.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFOS' (" +
                "'USERID' TEXT PRIMARY KEY NOT NULL ," +
                "'USERNAME' TEXT," +
                "'PORTRAIT' TEXT," +
                "'STATUS' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFOS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfos entity) {
        // Clearing comes first because the statement is reused. A null field is left unbound, and
        // it is stored as NULL only because the previous row's value was cleared here.
        stmt.clearBindings();
        // The user id is bound directly, and SQLiteStatement.bindString throws on null, so every
        // stored entity needs an id.
        stmt.bindString(1, entity.getUserid());
        bindText(stmt, 2, entity.getUsername());
        bindText(stmt, 3, entity.getPortrait());
        bindText(stmt, 4, entity.getStatus());
    }

    /**
     * A null value leaves the parameter unbound, which after clearBindings stores SQL NULL.
     */
    private static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, starting at offset.
        return cursor.getString(offset);
    }

    @Override
    protected UserInfos readEntity(Cursor cursor, int offset) {
        UserInfos entity = new UserInfos();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserInfos entity, int offset) {
        entity.setUserid(cursor.getString(offset));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortrait(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(UserInfos entity, long rowId) {
        return entity.getUserid();
    }

    @Override
    protected String getKey(UserInfos entity) {
        return entity == null ? null : entity.getUserid();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets greenDAO update stored rows from changed entities.
        return true;
    }
}
