/*
 * Plain holder for the two server config strings described below.
 */
package com.dranetra.model;

public class AboutConfigModel {

    public String host;
    public String qq;

//    host:h5管理地址
//    qq:客户qq号码
}
