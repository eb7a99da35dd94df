/*
 * Passes screen size queries on to CommonUtil and converts dp to pixels itself.
 */
package com.dranetra.chat.photo;

import android.content.Context;

import unnamed.CommonUtil;

/**
 * Screen size in pixels and dp to pixel conversion.
 */
public class ScreenSizeUtil {

    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return CommonUtil.getScreenHeight(context);
    }

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // is 4.5, plus 0.5 is 5.0, giving 5 where truncation alone would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
