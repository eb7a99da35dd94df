/*
 * Stand-in for the string helper of Alibaba's utdid library, which no registry serves.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
