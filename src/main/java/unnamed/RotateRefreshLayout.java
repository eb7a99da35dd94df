/*
 * Loading indicator for a pull-to-refresh header or footer. It turns its icon through an image
 * matrix while the user pulls and spins it continuously with a RotateAnimation while refreshing.
 * onLoadingDrawableSet records the drawable's centre as the pivot that onPull rotates around.
 * refreshing starts the spin, and onReset clears the animation and resets the matrix to no
 * rotation. The constructor switches the image to MATRIX scaling and installs the single Matrix
 * that every later rotation reuses.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dranetra.R;
import com.handmark.pulltorefresh.library.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RotateRefreshLayout extends LoadingLayout {

    /**
     * Built once in the constructor and reused for every refresh cycle.
     */
    private final Animation rotateAnimation;
    private final Matrix matrix;

    /**
     * Chooses between the two angle formulas in onPull.
     */
    private final boolean rotateWhilePulling;

    /**
     * Centre of the drawable in its own pixels. Both stay 0 until a non-null drawable arrives, so
     * a pull before that rotates around the top-left corner.
     */
    private float pivotX, pivotY;

    public RotateRefreshLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                               TypedArray attrs
    ) {
        super(context, mode, scrollDirection, attrs);

        // Defaults to true when the attribute is not set.
        rotateWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        // setImageMatrix only affects drawing under the MATRIX scale type, so this must precede
        // any rotation.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
        imageView.setImageMatrix(matrix);

        // Two full turns per cycle, pivoting on the view's own centre; with the settings below
        // that is 720° every 1200 ms, restarting from 0 forever.
        rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.refresh_refresh;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // Half the intrinsic size, rounded; e.g. a 45 px wide drawable gives 22.5, which
            // rounds to 23.
            pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void pullToRefresh() {
        // NO-OP
    }

    @Override
    protected void onPullStart() {

    }

    @Override
    protected void onPull(float scaleOfLayout) {
        final float angle;
        if (rotateWhilePulling) {
            // 90° per full layout scale, e.g. a scale of 0.5 turns the icon 45°.
            angle = scaleOfLayout * 90f;
        } else {
            // The icon stays still until the scale reaches 0.5, then turns up to 180°, which it
            // reaches at scale 1.0; e.g. 0.75 gives 270 - 180 = 90°. The clamp holds the angle in
            // 0 to 180.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        // setRotate replaces the previous rotation instead of adding to it, so each pull step sets
        // an absolute angle.
        matrix.setRotate(angle, pivotX, pivotY);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void refreshing() {
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onReset() {
        imageView.clearAnimation();
        // Clearing the animation alone would leave the last pull angle in the matrix, so the
        // rotation is reset as well.
        resetImageRotation();
    }

    private void resetImageRotation() {
        if (null != matrix) {
            matrix.reset();
            imageView.setImageMatrix(matrix);
        }
    }

}
