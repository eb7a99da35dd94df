/*
 * Stand-in for the pen SDK's entry point, which no registry serves: keeps the application context
 * that the pen classes read.
 */
package com.minobex.digitalpen;

import android.content.Context;

public class MinobexManager {

    public static Context mContext;

    private static final MinobexManager instance = new MinobexManager();

    public static MinobexManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }
}
