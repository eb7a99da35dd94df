package com.dranetra.model;

public class ATMBuyRecordListModel {

    /**
     * Plain public fields with no logic. canuse is the only non-string value.
     */
    public boolean canuse;//能否使用
    public String card_name;//考试阶段
    public String grade;//对应年级
    public String life;//有效期
    public String url_book;//购买曾品

}
