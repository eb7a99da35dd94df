/*
 * An ImageView whose zoom, pan and rotation are held by an ImageZoomAttacher built on it in the
 * constructor. The view keeps no zoom state of its own: scale and rotation calls pass straight to
 * the attacher. The view asks the attacher to update whenever the drawable or the view's size
 * changes, so the attacher's state follows the new image or bounds.
 */
package com.dranetra.uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

import unnamed.ImageZoomAttacher;

/**
 * An ImageView the user can zoom, pan and turn (see ImageZoomAttacher).
 */
public class PhotoView extends ImageView {

    /**
     * Created after super returns, so it is null during any ImageView constructor work.
     */
    private final ImageZoomAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new ImageZoomAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The constructor of ImageView may set a drawable before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // No null check is needed here: a size change comes after construction, when attacher is
        // set.
        attacher.update();
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        attacher.setOnDoubleTapListener(listener);
    }

    /**
     * Each scale getter reads the attacher's current value; nothing is cached here.
     */
    public float getScale() {
        return attacher.getScale();
    }

    public float getMinimumScale() {
        return attacher.getMinimumScale();
    }

    public float getMediumScale() {
        return attacher.getMediumScale();
    }

    public float getMaximumScale() {
        return attacher.getMaximumScale();
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        attacher.setScale(scale, focalX, focalY, animate);
    }

    public void setRotationBy(float degrees) {
        attacher.setRotationBy(degrees);
    }
}
