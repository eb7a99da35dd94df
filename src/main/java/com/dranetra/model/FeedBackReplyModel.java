/*
 * Carries feedback reply data: a reply message plus a total reply count and a staff reply count.
 * The public fields and the getter/setter pairs reach the same values.
 */
package com.dranetra.model;

/**
 * 意见反馈后的一些后台回复信息模型
 */
public class FeedBackReplyModel {
    public String mReplyMsg;
    /**
     * Both counts start at 0 until set, and the message starts null.
     */
    public int allReplyCount;
    public int stuffReplyCount;

    public int getAllReplyCount() {
        return allReplyCount;
    }

    public String getReplyMsg() {
        return mReplyMsg;
    }

    public int getStuffReplyCount() {
        return stuffReplyCount;
    }

    public void setAllReplyCount(int allReplyCount) {
        this.allReplyCount = allReplyCount;
    }

    public void setReplyMsg(String mReplyMsg) {
        this.mReplyMsg = mReplyMsg;
    }

    public void setStuffReplyCount(int stuffReplyCount) {
        this.stuffReplyCount = stuffReplyCount;
    }
}
