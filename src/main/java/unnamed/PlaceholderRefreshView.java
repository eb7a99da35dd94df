/*
 * Refresh header view that satisfies RefreshTrigger and SwipeIndicator with empty callbacks. The
 * shorter constructors chain to the full one with null attributes and a zero default style.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranetra.views.swipe.RefreshTrigger;
import com.dranetra.views.swipe.SwipeIndicator;

public class PlaceholderRefreshView extends FrameLayout implements RefreshTrigger, SwipeIndicator {

    public PlaceholderRefreshView(Context context) {
        this(context, null);
    }

    public PlaceholderRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceholderRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRefresh() {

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
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }
}
