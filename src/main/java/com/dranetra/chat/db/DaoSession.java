/*
 * Builds one session's UserInfosDao from the config that DaoMaster registered.
 */
package com.dranetra.chat.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of one session on the chat database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfosDaoConfig;
    private final UserInfosDao userInfosDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that each session gets its own identity scope. If UserInfosDao
        // was never registered, get returns null and this line throws.
        userInfosDaoConfig = daoConfigMap.get(UserInfosDao.class).clone();
        userInfosDaoConfig.initIdentityScope(type);
        userInfosDao = new UserInfosDao(userInfosDaoConfig, this);
        // Registering by entity class lets the session's generic insert and load calls find this
        // DAO.
        registerDao(UserInfos.class, userInfosDao);
    }

    public UserInfosDao getUserInfosDao() {
        return userInfosDao;
    }
}
