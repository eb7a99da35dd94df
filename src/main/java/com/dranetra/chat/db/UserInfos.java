/*
 * A plain row holder. UserInfosDao fills it from a cursor through the no-argument constructor and
 * the setters, and the four-argument constructor builds one for storing. Every field may be null
 * except userid, because the table keeps that column as a non-null primary key.
 */
package com.dranetra.chat.db;

/**
 * A chat partner's name and picture as kept in the local user table (USER_INFOS); the user id
 * is the key.
 */
public class UserInfos {

    private String userid;
    private String username;
    private String portrait;
    private String status;

    public UserInfos() {
    }

    /**
     * status is stored exactly as the caller gives it.
     */
    public UserInfos(String userid, String username, String portrait, String status) {
        this.userid = userid;
        this.username = username;
        this.portrait = portrait;
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
