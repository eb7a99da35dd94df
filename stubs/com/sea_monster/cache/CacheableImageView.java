/*
 * Stand-in for the chat SDK's bundled image library: an ImageView whose pictures come from the
 * image cache; here a plain ImageView.
 */
package com.sea_monster.cache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CacheableImageView extends ImageView {

    public CacheableImageView(Context context) {
        super(context);
    }

    public CacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
