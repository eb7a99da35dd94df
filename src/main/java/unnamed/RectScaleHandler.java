/*
 * Resize step that moves two crop edges together while keeping the given aspect ratio inside the
 * bounds rectangle.
 */
package unnamed;

import android.graphics.Rect;

class RectScaleHandler extends ResizeStrategy {

    RectScaleHandler(CropEdges firstEdge, CropEdges secondEdge) {
        super(firstEdge, secondEdge);
    }

    @Override
    void resizeByEdges(float x, float y, float velocity, Rect bounds, float ratio) {
        PagePair pair = chooseEdges(x, y, velocity);
        CropEdges firstEdge = pair.first;
        CropEdges secondEdge = pair.second;
        
        // The first edge follows the touch point and the second is recomputed from it, so this
        // order matters.
        firstEdge.adjustCoordinate(x, y, bounds, ratio, velocity);
        secondEdge.adjustToAspectRatio(velocity);
        
        // If the derived edge then passes the bounds, it is pinned to them and the first edge is
        // recomputed back from it instead.
        if (secondEdge.isOutsideMargin(bounds, ratio)) {
            secondEdge.snapToRect(bounds);
            firstEdge.adjustToAspectRatio(velocity);
        }
    }

}
