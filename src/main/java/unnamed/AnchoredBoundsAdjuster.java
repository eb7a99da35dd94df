/*
 * Moves a crop window so its centre lands on a requested point, then keeps it inside the bounds.
 * All four shared CropEdges values are shifted by the same horizontal and vertical amounts.
 * Afterwards at most one edge per axis is snapped to the rectangle, and the edge opposite it is
 * shifted to follow.
 */
package unnamed;

import android.graphics.Rect;

class AnchoredBoundsAdjuster extends ResizeStrategy {
	AnchoredBoundsAdjuster() {
		super(null, null);
	}

	@Override
	void resizeByEdges(float left, float top, float right, Rect bounds, float snapRadius) {
		resizeBy(left, top, bounds, snapRadius);
	}

	// Shifts all edges so the window's centre follows (x, y), then pushes it back inside the bounds.
	@Override
	void resizeBy(float x, float y, Rect bounds, float snapRadius) {
		float currentLeft = CropEdges.LEFT.getValue();
		float currentTop = CropEdges.TOP.getValue();
		float currentRight = CropEdges.RIGHT.getValue();
		float currentBottom = CropEdges.BOTTOM.getValue();

		// Example: left 10 and right 50 give centre 30; for x = 40 the offset is 10, so the edges
		// move to 20 and 60.
		float offsetX = x - (currentLeft + currentRight) / 2f;
		float offsetY = y - (currentTop + currentBottom) / 2f;

		CropEdges.LEFT.offset(offsetX);
		CropEdges.TOP.offset(offsetY);
		CropEdges.RIGHT.offset(offsetX);
		CropEdges.BOTTOM.offset(offsetY);

		// Because of the else-if, at most one horizontal edge is snapped per call; the opposite
		// edge is shifted by the negation of the value snapToRect returns.
		if (CropEdges.LEFT.isOutsideMargin(bounds, snapRadius)) {
			float offset = CropEdges.LEFT.snapToRect(bounds);
			CropEdges.RIGHT.offset(-offset);
		} else if (CropEdges.RIGHT.isOutsideMargin(bounds, snapRadius)) {
			float offset = CropEdges.RIGHT.snapToRect(bounds);
			CropEdges.LEFT.offset(-offset);
		}

		if (CropEdges.TOP.isOutsideMargin(bounds, snapRadius)) {
			float offset = CropEdges.TOP.snapToRect(bounds);
			CropEdges.BOTTOM.offset(-offset);
		} else if (CropEdges.BOTTOM.isOutsideMargin(bounds, snapRadius)) {
			float offset = CropEdges.BOTTOM.snapToRect(bounds);
			CropEdges.TOP.offset(-offset);
		}
	}
}
