/*
 * Monthly-card offers for three school stages, each described by the same nested record of string
 * fields plus a numeric ask count.
 */
package com.dranetra.model;

public class GraMonInfoModel {

    public MoninfoModel mon_xiaoxue;
    public MoninfoModel mon_chuzhong;
    public MoninfoModel mon_gaozhong;

    public static class MoninfoModel {
        public String grade_num;
        public String grade_name;
        public String shichang;
        public String xuedou;
        public String yuanjia;
        public String xianjia;
        public int askCount;
    }
}
