/*
 * Stand-in for the chat kit's emoji helper: Android draws emoji in text itself, so the text is
 * left as it is.
 */
package io.rong.imkit.util;

import android.text.Spannable;

public class AndroidEmoji {

    public static Spannable ensure(Spannable text) {
        return text;
    }
}
