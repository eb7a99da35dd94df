/*
 * Scales a crop frame held in the shared CropEdges values about its centre, keeping its
 * width-to-height ratio, and then slides the frame back inside a limit rect. resizeByEdges
 * forwards to resizeBy, which ends by calling keepWithin, so each resize that passes its checks is
 * followed by the same clamp.
 */
package unnamed;

import android.graphics.Rect;

class CropBoundsAdjuster extends ResizeStrategy {

    CropBoundsAdjuster() {
        super(null, null);
    }

    @Override
    void resizeByEdges(float edgeX, float edgeY, float delta, Rect limit, float snapRadius) {
        resizeBy(edgeX, edgeY, limit, snapRadius);
    }

    @Override
    void resizeBy(float edgeX, float edgeY, Rect limit, float delta) {
        float left = CropEdges.LEFT.getValue();
        float top = CropEdges.TOP.getValue();
        // ratio is width over height. E.g. edges 100,100,300,500 give 200/400 = 0.5, so a
        // delta of 10 moves the vertical edges by 20.
        float ratio = (CropEdges.RIGHT.getValue() - left) / (CropEdges.BOTTOM.getValue() - top);
        // Shrinking stops before the frame gets 100 px small, growing stops at the limit rect
        if (delta < 0.0f) {
            if (CropEdges.RIGHT.getValue() - CropEdges.LEFT.getValue() - Math.abs(delta * 2.0f) <= 100.0
                    || CropEdges.BOTTOM.getValue() - CropEdges.TOP.getValue() - Math.abs(delta / ratio * 2.0f) <= 100.0) {
                return;
            }
        } else if (CropEdges.LEFT.getValue() < delta || CropEdges.RIGHT.getValue() >= limit.right - delta
                || CropEdges.TOP.getValue() < delta / ratio || CropEdges.BOTTOM.getValue() >= limit.bottom - (delta / ratio)) {
            return;
        }
        CropEdges.LEFT.offset(-delta);
        CropEdges.TOP.offset(-(delta / ratio));
        CropEdges.RIGHT.offset(delta);
        CropEdges.BOTTOM.offset(delta / ratio);
        keepWithin(limit);
    }

    /**
     * Shifts all four edges by one offset, without resizing, so the frame lies inside rect. Edges
     * are truncated to ints first. With rect 0,0,500,800 and a left edge at -20, dx is 20. With a
     * right edge at 520 and left inside, dx is -20. A left or top overshoot takes priority over
     * the opposite side.
     */
    public void keepWithin(Rect rect) {
        float left = CropEdges.LEFT.getValue();
        float top = CropEdges.TOP.getValue();
        float right = CropEdges.RIGHT.getValue();
        float bottom = CropEdges.BOTTOM.getValue();
        Rect bounds = new Rect((int) left, (int) top, (int) right, (int) bottom);
        int dx = Math.max(0, rect.left - bounds.left);
        int dxRight = Math.min(0, rect.right - bounds.right);
        int dy = Math.max(0, rect.top - bounds.top);
        int dyBottom = Math.min(0, rect.bottom - bounds.bottom);
        if (dx == 0) {
            dx = dxRight;
        }
        if (dy == 0) {
            dy = dyBottom;
        }
        if (dx != 0 || dy != 0) {
            CropEdges.LEFT.setValue(left + dx);
            CropEdges.TOP.setValue(top + dy);
            CropEdges.RIGHT.setValue(right + dx);
            CropEdges.BOTTOM.setValue(bottom + dy);
        }
    }
}
