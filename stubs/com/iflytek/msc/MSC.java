/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: the native speech library, which
 * is never loaded.
 */
package com.iflytek.msc;

public class MSC {

    public static boolean isLoaded() {
        return false;
    }
}
