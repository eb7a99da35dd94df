package com.dranetra.model;

public class EventModel {

    /**
     * status=1 表示推广页    0表示活动页面
     * url  打开的外部url参数
     * param 传递的id
     * content 列表中的内容
     */
    public String status;
    /**
     * status is a string, so compare it with "1" or "0" using equals.
     */
    public String subject;
    public String image;
    public String content;
    public String param;
    public String url;

}
