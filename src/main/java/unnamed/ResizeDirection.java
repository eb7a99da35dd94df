/*
 * Names each handle of a crop rectangle and binds it to one resize strategy. A drag on a handle is
 * forwarded to the strategy built for it.
 */
package unnamed;

import android.graphics.Rect;

public enum ResizeDirection {

    /**
     * Corner handles pass the vertical edge first and the horizontal edge second, the order
     * ResizeStrategy's distance computation checks.
     */
    TOP_LEFT(new RectScaleHandler(CropEdges.TOP, CropEdges.LEFT)),
    TOP_RIGHT(new RectScaleHandler(CropEdges.TOP, CropEdges.RIGHT)),
    BOTTOM_LEFT(new RectScaleHandler(CropEdges.BOTTOM, CropEdges.LEFT)),
    BOTTOM_RIGHT(new RectScaleHandler(CropEdges.BOTTOM, CropEdges.RIGHT)),
    LEFT(new BoundsConstraint(CropEdges.LEFT)),
    TOP(new HorizontalOverlapResolver(CropEdges.TOP)),
    RIGHT(new BoundsConstraint(CropEdges.RIGHT)),
    BOTTOM(new HorizontalOverlapResolver(CropEdges.BOTTOM)),
    CENTER(new AnchoredBoundsAdjuster()),
    ZOOM(new CropBoundsAdjuster());

    private ResizeStrategy handler;

    ResizeDirection(ResizeStrategy handler) {
        this.handler = handler;
    }

    /**
     * Forwards to the strategy's edge resize. The value named imageRatio arrives there as the
     * threshold and aspectRatio as the ratio.
     */
    public void resize(float dx, float dy, float imageRatio, Rect cropBounds, float aspectRatio) {
        handler.resizeByEdges(dx, dy, imageRatio, cropBounds, aspectRatio);
    }

    /**
     * Passes the rectangle before the ratio, matching the order resizeBy expects.
     */
    public void resizeBounds(float dx, float dy, Rect boundsRect, float imageRatio) {
        handler.resizeBy(dx, dy, boundsRect, imageRatio);
    }

}
