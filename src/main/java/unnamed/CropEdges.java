package unnamed;

import android.graphics.Rect;

/**
 * The four edges of the crop window, in view coordinates. The coordinates are shared by the crop
 * overlay, the image view under it and the crop itself; all zero means no window yet.
 */
public enum CropEdges {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * The window never gets narrower or lower than this.
     */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public float getValue() {
        return coordinate;
    }

    public void setValue(float value) {
        this.coordinate = value;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /**
     * Moves this edge to the touch (x for the side edges, y for top and bottom), snapping it to
     * the bounds when within snapRadius of them and keeping the minimum size against the opposite
     * edge. The aspect ratio is applied by the caller.
     */
    public void adjustCoordinate(float x, float y, Rect bounds, float snapRadius, float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = x - bounds.left < snapRadius ? bounds.left : Math.min(x, RIGHT.coordinate - MIN_CROP_LENGTH_PX);
                break;
            case TOP:
                coordinate = y - bounds.top < snapRadius ? bounds.top : Math.min(y, BOTTOM.coordinate - MIN_CROP_LENGTH_PX);
                break;
            case RIGHT:
                coordinate = bounds.right - x < snapRadius ? bounds.right : Math.max(x, LEFT.coordinate + MIN_CROP_LENGTH_PX);
                break;
            case BOTTOM:
                coordinate = bounds.bottom - y < snapRadius ? bounds.bottom : Math.max(y, TOP.coordinate + MIN_CROP_LENGTH_PX);
                break;
        }
    }

    /**
     * Places this edge so that the window has the given width-over-height ratio, the opposite
     * edge staying where it is.
     */
    public void adjustToAspectRatio(float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = RIGHT.coordinate - CropMath.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - CropMath.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + CropMath.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
                break;
            case BOTTOM:
                coordinate = TOP.coordinate + CropMath.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
                break;
        }
    }

    /**
     * True when this edge lies beyond its side of the bounds or closer to it than margin.
     */
    public boolean isOutsideMargin(Rect bounds, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - bounds.left < margin;
            case TOP:
                return coordinate - bounds.top < margin;
            case RIGHT:
                return bounds.right - coordinate < margin;
            default:
                return bounds.bottom - coordinate < margin;
        }
    }

    /**
     * Puts this edge on its side of the bounds and returns how far it moved back (old minus new),
     * so the opposite edge can follow with offset(-result).
     */
    public float snapToRect(Rect bounds) {
        float old = coordinate;
        coordinate = sideOf(bounds);
        return old - coordinate;
    }

    /**
     * True when putting edge on its side of the bounds, and this edge after it for the aspect
     * ratio, would take the window out of the bounds. The edges are left as they were.
     */
    public boolean isNewRectangleOutOfBounds(CropEdges edge, Rect bounds, float aspectRatio) {
        float savedEdge = edge.coordinate;
        float savedThis = coordinate;
        edge.coordinate = edge.sideOf(bounds);
        adjustToAspectRatio(aspectRatio);
        boolean out = LEFT.coordinate < bounds.left || TOP.coordinate < bounds.top
                || RIGHT.coordinate > bounds.right || BOTTOM.coordinate > bounds.bottom;
        edge.coordinate = savedEdge;
        coordinate = savedThis;
        return out;
    }

    private float sideOf(Rect bounds) {
        switch (this) {
            case LEFT:
                return bounds.left;
            case TOP:
                return bounds.top;
            case RIGHT:
                return bounds.right;
            default:
                return bounds.bottom;
        }
    }
}
