package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

/**
 * Uses the same OverScroller; only the first-frame handling in computeScrollOffset differs from
 * the parent.
 */
@TargetApi(14)
public class OverScrollerAdapterApi14 extends OverScrollerAdapter {

    public OverScrollerAdapterApi14(Context context) {
        super(context);
    }

    // Computes the offset directly, without skipping a frame
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
