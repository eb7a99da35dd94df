/*
 * Adapts an OverScroller to the ScrollEngine interface by forwarding each call and passing fling's
 * overscroll ranges through. While skipFirstFrame is set, computeScrollOffset advances the
 * scroller twice and discards the first result, then clears the flag. The scroller field is
 * protected so the API 14 subclass can compute the offset directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

/**
 * Scroll engine backed by an OverScroller, available since API 9.
 */
@TargetApi(9)
public class OverScrollerAdapter extends ScrollEngine {

    protected final OverScroller scroller;
    private boolean skipFirstFrame = false;

    public OverScrollerAdapter(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int vX, int vY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, vX, vY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        if (skipFirstFrame) {
            scroller.computeScrollOffset(); // Discard the first frame
            skipFirstFrame = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
