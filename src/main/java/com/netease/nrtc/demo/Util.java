/*
 * Holds a helper that scales a TextView's font down in proportion to how far its text overflows
 * the view width.
 */
package com.netease.nrtc.demo;

import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

public class Util {

    /**
     * Shrinks the text of the TextView so that it fits its width, never going
     * below minTextSize.
     */
    public static void resizeText(TextView tv, int originalTextSize,
                                  int minTextSize) {
        Paint tp = tv.getPaint();

        int availableWidth = tv.getWidth();
        // Before layout the width is 0, which would give a ratio of 0 and force the minimum size.
        if (availableWidth == 0)
            return;


        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

        String text = tv.getText().toString();
        float size = tp.measureText(text);

        // Example: a 200 px wide view with text measuring 250 px at 40 px gives a ratio of 0.8 and
        // a new size of 32 px.
        float ratio = availableWidth / size;
        if (ratio <= 1.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Math.max(minTextSize, originalTextSize * ratio));
        }
    }
}
