/*
 * Resizes the crop rectangle for a dragged edge while keeping the aspect ratio. The edge moves
 * first, then the height is spread evenly above and below. A top or bottom edge that crosses the
 * margin is snapped back to the bounds, and the opposite edge is shifted with it.
 */
package unnamed;

import android.graphics.Rect;

class BoundsConstraint extends ResizeStrategy
{
    private CropEdges edge;

    BoundsConstraint(CropEdges edge)
    {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void resizeByEdges(float x, float y, float aspectRatio, Rect bounds, float margin)
    {
        // The dragged edge is positioned first, and the height is recomputed from the edges.
        edge.adjustCoordinate(x, y, bounds, margin, aspectRatio);
        float left = CropEdges.LEFT.getValue();
        float top = CropEdges.TOP.getValue();
        float right = CropEdges.RIGHT.getValue();
        float bottom = CropEdges.BOTTOM.getValue();
        // Grow or shrink the height evenly so that it fits the aspect ratio
        float offset = (CropMath.calculateHeight(left, right, aspectRatio) - (bottom - top)) / 2.0F;
        CropEdges.TOP.setValue(top - offset);
        CropEdges.BOTTOM.setValue(offset + bottom);
        if(CropEdges.TOP.isOutsideMargin(bounds, margin) && !edge.isNewRectangleOutOfBounds(CropEdges.TOP, bounds, aspectRatio))
        {
            float distance = CropEdges.TOP.snapToRect(bounds);
            CropEdges.BOTTOM.offset(-distance);
            edge.adjustToAspectRatio(aspectRatio);
        }
        if(CropEdges.BOTTOM.isOutsideMargin(bounds, margin) && !edge.isNewRectangleOutOfBounds(CropEdges.BOTTOM, bounds, aspectRatio))
        {
            float distance = CropEdges.BOTTOM.snapToRect(bounds);
            CropEdges.TOP.offset(-distance);
            edge.adjustToAspectRatio(aspectRatio);
        }
    }
}
