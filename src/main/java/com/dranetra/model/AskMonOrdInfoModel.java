/*
 * Order summary for a monthly card in which every amount arrives as a string; enough is the only
 * boolean, and nothing here converts or checks the values.
 */
package com.dranetra.model;

public class AskMonOrdInfoModel {

    public String mCouponDisCount;
    public boolean enough;
    public String grade_num;
    public String need_pay;
    public String need_recharege;
    public String leftcredit;
    public String service_total_price;
    public String ser_time;
    public String car_name;
    public String shiyong_xuedou;
    public String lifetime;
}
