package unnamed;

import android.graphics.Rect;

class CropBoundsAdjuster extends ResizeStrategy {

    CropBoundsAdjuster() {
        super(null, null);
    }

    /**
     * The edge position and delta are ignored here. snapRadius is passed on as resizeBy's delta.
     */
    @Override
    void resizeByEdges(float edgeX, float edgeY, float delta, Rect limit, float snapRadius) {
        resizeBy(edgeX, edgeY, limit, snapRadius);
    }

    @Override
    void resizeBy(float edgeX, float edgeY, Rect limit, float delta) {
        float left = edges.LEFT.getValue();
        float top = edges.TOP.getValue();
        // ratio is centre x over centre y. E.g. edges 100,100,300,500 give 200/300 ≈ 0.67, so a
        // delta of 10 moves the vertical edges by 15.
        float ratio = ((left + edges.RIGHT.getValue()) / 2.0f) / ((top + edges.BOTTOM.getValue()) / 2.0f);
        // Shrinking stops before the frame gets 100 px small, growing stops at the limit rect
        if (delta < 0.0f) {
            if (edges.RIGHT.getValue() - edges.LEFT.getValue() - Math.abs(delta * 2.0f) <= 100.0
                    || edges.BOTTOM.getValue() - edges.TOP.getValue() - Math.abs(delta / ratio * 2.0f) <= 100.0) {
                return;
            }
        } else if (edges.LEFT.getValue() < delta || edges.RIGHT.getValue() >= limit.right - delta
                || edges.TOP.getValue() < delta / ratio || edges.BOTTOM.getValue() >= limit.bottom - (delta / ratio)) {
            return;
        }
        // All four edges move symmetrically: outward for a positive delta, inward for a negative
        // one.
        edges.LEFT.move(-delta);
        edges.TOP.move(-(delta / ratio));
        edges.RIGHT.move(delta);
        edges.BOTTOM.move(delta / ratio);
        keepWithin(limit);
    }

    /**
     * Shifts the frame without resizing so it lies inside rect. A left or top overshoot takes
     * priority over right or bottom, e.g. left -5 shifts right by 5. Bounds are truncated to int.
     */
    public void keepWithin(Rect rect) {
        float l = edges.LEFT.getValue();
        float t = edges.TOP.getValue();
        float r = edges.RIGHT.getValue();
        float b = edges.BOTTOM.getValue();
        Rect bounds = new Rect((int) l, (int) t, (int) r, (int) b);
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
            edges.LEFT.setValue(l + dx);
            edges.TOP.setValue(t + dy);
            edges.RIGHT.setValue(r + dx);
            edges.BOTTOM.setValue(b + dy);
        }
    }
}
