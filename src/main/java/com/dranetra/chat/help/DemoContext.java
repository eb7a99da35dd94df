package com.dranetra.chat.help;

import android.content.Context;
import android.net.Uri;

import com.dranetra.chat.db.DBManager;
import com.dranetra.chat.db.UserInfos;
import com.dranetra.chat.db.UserInfosDao;

import java.util.HashMap;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * The chat's local data: users' names and pictures from the local user table, and the groups.
 * Null from getInstance until init has run.
 */
public class DemoContext {

    private static DemoContext instance;

    private final UserInfosDao userInfosDao;
    private HashMap<String, Group> groupMap;

    private DemoContext(Context context) {
        userInfosDao = DBManager.getInstance(context).getDaoSession().getUserInfosDao();
    }

    public static void init(Context context) {
        instance = new DemoContext(context);
    }

    public static DemoContext getInstance() {
        return instance;
    }

    /**
     * Null while no groups are known.
     */
    public HashMap<String, Group> getGroupMap() {
        return groupMap;
    }

    /**
     * The stored user, or null.
     */
    public UserInfo getUserInfoById(String userId) {
        List<UserInfos> list = userInfosDao.queryBuilder().where(UserInfosDao.Properties.Userid.eq(userId)).limit(1).list();
        if (list.isEmpty()) {
            return null;
        }
        UserInfos userInfos = list.get(0);
        return new UserInfo(userInfos.getUserid(), userInfos.getUsername(), Uri.parse(userInfos.getPortrait() == null ? "" : userInfos.getPortrait()));
    }

    /**
     * Stores the user's new name and picture and shows them in the chat at once.
     */
    public void updateUserHeadInfo(String userId, String name, String portrait) {
        userInfosDao.insertOrReplace(new UserInfos(userId, name, portrait, "0"));
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri.parse(portrait == null ? "" : portrait)));
        }
    }
}
