/*
 * Adapts a plain Scroller to the ScrollEngine interface by forwarding each call to the wrapped
 * scroller.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroll engine backed by a plain android.widget.Scroller.
 * The overscroll ranges passed to fling are ignored.
 */
public class ScrollerAdapter extends ScrollEngine {

    private final Scroller scroller;

    public ScrollerAdapter(Context context) {
        scroller = new Scroller(context);
    }

	@Override
	public void fling(int startX, int startY, int vX, int vY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Scroller.fling takes no overscroll ranges, so overX and overY are dropped and the fling
		// is bounded only by the min and max values.
		scroller.fling(startX, startY, vX, vY, minX, maxX, minY, maxY);
	}
    
	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);        
    }

	@Override
	public boolean computeScrollOffset() {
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
