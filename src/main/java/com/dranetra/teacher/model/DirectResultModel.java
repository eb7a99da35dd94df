/*
 * Serializable result object made of string fields plus two nested Serializable groups, one for
 * credit options and one for question content. All values are kept as strings or string lists, so
 * callers parse any numbers themselves.
 */
package com.dranetra.teacher.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DirectResultModel implements Serializable{
    public Servcredit servcredit;
    /**
     * Gson maps the JSON key "tea" to this field, so the key stays fixed even if the field is
     * renamed.
     */
    @SerializedName("tea")
    public StarTeacherModel tea;
    public String q_msg;

    public String before_credit;
    public String running_credit;

    public DirectResultContent content;
    /**
     * Nested types must also implement Serializable, or serializing the outer object fails with
     * NotSerializableException.
     */
    public static class DirectResultContent implements Serializable{
        public String content;
        public String photo;
        public String photo_thumb;
        public List<String> photolist;
        public List<String> photolist_thumb;
    }

    public static class Servcredit implements Serializable{

        public String usercredit;
        public List<String> list;
        public String select;
    }

    public String subject;
    public String grade;
    public String create_time;
    public String update_time;
    public String q_status;

    public String reward_credit;
    public String credit;
    public String t_id;
    public String t_name;
    public String t_header;
    public String s_header;
    public String s_name;
    public String q_msg2;

    public String q_id;
}
