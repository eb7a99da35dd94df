/*
 * Stand-in for the old WeChat SDK, which no registry serves: an answer from WeChat. The codes are
 * the ones the app's pay screen reads: 0 done, -2 cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public static class ErrCode {

        public static final int ERR_OK = 0;

        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public String errStr;

    public abstract int getType();
}
