/*
 * Stand-in for the chat kit's image view that loads its picture by address; loading goes through
 * the app's image loader once that is set up.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.resource.Resource;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null clears the picture.
     */
    public void setResource(Resource resource) {
        if (resource == null) {
            setImageDrawable(null);
        } else if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(resource.getUri().toString(), this);
        }
    }
}
