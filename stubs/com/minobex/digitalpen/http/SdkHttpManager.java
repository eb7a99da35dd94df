/*
 * Stand-in for the pen SDK's log upload, which no registry serves: the SDK maker's log host is not
 * part of this app, so penLog sends nothing and the handler gets no reply.
 */
package com.minobex.digitalpen.http;

import com.loopj.android.http.ResponseHandlerInterface;
import com.minobex.digitalpen.db.PenInfo;

public class SdkHttpManager {

    private static final SdkHttpManager instance = new SdkHttpManager();

    public static SdkHttpManager getInstance() {
        return instance;
    }

    public void penLog(PenInfo penInfo, ResponseHandlerInterface handler) {
    }
}
