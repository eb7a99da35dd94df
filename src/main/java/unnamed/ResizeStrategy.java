/*
 * Base for crop handle resizing that keeps the two edges a handle moves and one reusable edge
 * pair. chooseEdges can swap the pair's order by comparing a ratio of the drag against a
 * threshold. resizeBy then adjusts each edge of the pair with the same offsets.
 */
package unnamed;

import android.graphics.Rect;

/*package*/ abstract class ResizeStrategy {
    private CropEdges firstEdge;
    private CropEdges secondEdge;
    /**
     * A single mutable pair per strategy; chooseEdges writes it and resizeBy reads it, so its
     * order persists between calls.
     */
    private PagePair edgePair;

    ResizeStrategy(CropEdges firstEdge, CropEdges secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        edgePair = new PagePair(firstEdge, secondEdge);
    }

    /**
     * Uses dx or dy for the handle's own edges and each other edge's fixed value for the rest,
     * then passes the four to CropMath.ratio. For TOP and LEFT, left is dx and top is dy, while
     * right and bottom come from RIGHT and BOTTOM.
     */
    private float computeDistance(float dx, float dy) {
        float left = (secondEdge == CropEdges.LEFT ? dx : CropEdges.LEFT.getValue());
        float top = (firstEdge == CropEdges.TOP ? dy : CropEdges.TOP.getValue());
        float right = (secondEdge == CropEdges.RIGHT ? dx : CropEdges.RIGHT.getValue());
        float bottom = (firstEdge == CropEdges.BOTTOM ? dy : CropEdges.BOTTOM.getValue());
        return CropMath.ratio(left, top, right, bottom);
    }

    PagePair getEdgePair() {
        return edgePair;
    }

    /**
     * A ratio above the threshold swaps the order so the second edge comes first. An equal or
     * lower ratio restores the constructor order.
     */
    PagePair chooseEdges(float dx, float dy, float threshold) {
        boolean flag = computeDistance(dx, dy) > threshold;
        if (flag) {
            edgePair.first = secondEdge;
            edgePair.second = firstEdge;
        } else {
            edgePair.first = firstEdge;
            edgePair.second = secondEdge;
        }
        return edgePair;
    }

    abstract void resizeByEdges(float dx, float dy, float threshold, Rect cropBounds, float ratio);

    /**
     * Uses the pair as chooseEdges last left it, or the constructor order if chooseEdges was never
     * called. A null edge is skipped.
     */
    void resizeBy(float dx, float dy, Rect boundsRect, float threshold) {
        PagePair pair = getEdgePair();
        CropEdges firstEdge = pair.first;
        CropEdges secondEdge = pair.second;

        if (firstEdge != null) {
            firstEdge.adjustCoordinate(dx, dy, boundsRect, threshold, 1.0f);
        }

        if (secondEdge != null) {
            secondEdge.adjustCoordinate(dx, dy, boundsRect, threshold, 1.0f);
        }
    }
}
