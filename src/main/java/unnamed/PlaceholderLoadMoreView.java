/*
 * Load-more footer view that satisfies SwipeHeader and SwipeIndicator but does nothing on any
 * callback. The one- and two-argument constructors chain to the three-argument one with null
 * attributes and a zero default style.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranetra.views.swipe.SwipeHeader;
import com.dranetra.views.swipe.SwipeIndicator;

public class PlaceholderLoadMoreView extends FrameLayout implements SwipeHeader, SwipeIndicator {
    public PlaceholderLoadMoreView(Context context) {
        this(context, null);
    }

    public PlaceholderLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceholderLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMove(int offsetY, boolean isComplete, boolean automatic) {

    }
}
