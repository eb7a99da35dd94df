/*
 * Holds one page of system messages: an id, a message count and a page number, all kept as
 * strings, plus the list of MessageModel entries.
 */
package com.dranetra.model;

import java.util.ArrayList;
import java.util.List;

public class SystemNewMessageModel {
    private String mFid;
    /**
     * 消息数量
     */
    private String mMessageCount;
    /**
     * 页码
     */
    private String mPage;

    /**
     * Starts as an empty list, so getMessageModels is non-null until setMessageModels replaces it.
     * The getter returns this same list, so callers can add entries to it directly.
     */
    private List<MessageModel> mMessageModels = new ArrayList<>();

    public String getFid() {
        return mFid;
    }

    public String getMessageCount() {
        return mMessageCount;
    }

    public List<MessageModel> getMessageModels() {
        return mMessageModels;
    }

    public String getPage() {
        return mPage;
    }

    public void setFid(String mFid) {
        this.mFid = mFid;
    }

    public void setMessageCount(String mMessageCount) {
        this.mMessageCount = mMessageCount;
    }

    public void setMessageModels(List<MessageModel> mMessageModels) {
        this.mMessageModels = mMessageModels;
    }

    public void setPage(String mPage) {
        this.mPage = mPage;
    }
}
