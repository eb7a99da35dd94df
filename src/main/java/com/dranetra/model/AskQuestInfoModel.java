/*
 * Holds whether a monthly card exists and can be used, plus a message and a credit string.
 */
package com.dranetra.model;

public class AskQuestInfoModel {

    public boolean has_moncard;
    public boolean moncard_canuse;
    public String msg;
    public String credit;
}
