/*
 * Holds a parameter store and picks an engine type from the SpeechUtility engine mode, whether MSC
 * is loaded and the "engine_type" parameter. Its getter and setters route each key to the store,
 * with "params" standing for the whole set.
 */
package com.iflytek.cloud.a.f;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.msc.MSC;
import com.iflytek.speech.ISpeechModule;

public abstract class d {
    public com.iflytek.cloud.b.a b_3 = new com.iflytek.cloud.b.a();

    /**
     * Order matters: no utility gives MSC; a fixed engine mode is returned as is; otherwise, if
     * MSC is not loaded, PLUS; "local" gives PLUS; "mix" gives PLUS only when the module exists
     * and is available; anything else, including no value, gives MSC.
     */
    public a a(String engine, ISpeechModule module) {
        a etType = null;
        SpeechUtility utility = SpeechUtility.getUtility();
        if (null == utility) {
            etType = a.MSC;
        } else if (utility.getEngineMode() != a.AUTO) {
            etType = utility.getEngineMode();
        } else if (!MSC.isLoaded()) {
            etType = a.PLUS;
        } else {
            String engineType = getParameter("engine_type");
            if ("local".equals(engineType)) {
                etType = a.PLUS;
            } else if ("mix".equals(engineType)) {
                if (null == module || !module.isAvailable())
                    etType = a.MSC;
                else
                    etType = a.PLUS;
            } else
                etType = a.MSC;
        }

        return etType;
    }

    public String getParameter(String key) {
        if ("params".equals(key)) {
            return b_3.toString();
        }
        return b_3.e(key);
    }

    public boolean setParameter(com.iflytek.cloud.b.a param) {
        b_3 = param.b();
        return true;
    }

    public boolean setParameter(String key, String value) {
        boolean ret = true;

        // An empty key fails at once; for any other key, an empty value goes down the clearing
        // branch, so setting "" differs from setting a value.
        if (TextUtils.isEmpty(key))
            ret = false;
        else if (key.equals("params")) {
            if (TextUtils.isEmpty(value))
                b_3.a();
            else
                b_3.b(value);
        } else if (TextUtils.isEmpty(value))
            ret = b_3.c(key);
        else
            b_3.a(key, value);

        return ret;
    }

    public enum a {
        MSC, PLUS, AUTO;
    }
}
