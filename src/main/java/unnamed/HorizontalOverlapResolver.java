package unnamed;

import android.graphics.Rect;

/**
 * Moves one edge, then widens or narrows both sides equally to keep the aspect ratio, and pulls
 * back inside the stage.
 */
class HorizontalOverlapResolver extends ResizeStrategy {
	private Edge callback;

	HorizontalOverlapResolver(Edge callback) {
		super(callback, null);
		this.callback = callback;
	}

	@Override
	void resizeByEdges(float dx, float dy, float aspectRatio,
			Rect stageRect, float currentDegrees) {
		callback.adjustCoordinate(dx, dy, stageRect, currentDegrees, aspectRatio);

		// expand horizontally
		final float width = Edge.RIGHT.getCoordinate() - Edge.LEFT.getCoordinate();
		final float targetWidth = AspectRatioUtil.calculateWidth(Edge.TOP.getCoordinate(), Edge.BOTTOM.getCoordinate(), aspectRatio);
		// Half the width gap goes to each side: a target of 200 against a width of 160 moves each
		// side by 20. A negative value narrows the box.
		final float deltaX = (targetWidth - width) / 2;
		Edge.LEFT.setCoordinate(Edge.LEFT.getCoordinate() - deltaX);
		Edge.RIGHT.setCoordinate(Edge.RIGHT.getCoordinate() + deltaX);

		// re-adjust if intrudes stageRect
		if (Edge.LEFT.isOutsideMargin(stageRect, currentDegrees)) {
			// The box snaps only when the result stays in bounds. The opposite edge shifts by the
			// same amount to keep the width, and then the ratio is reapplied.
			if (!callback.isNewRectangleOutOfBounds(Edge.LEFT, stageRect, aspectRatio)) {
				final float modifiedDeltaX = Edge.LEFT.snapToRect(stageRect);
				Edge.RIGHT.offset(-modifiedDeltaX);
				callback.adjustToAspectRatio(aspectRatio);
			}
		}

		// Right is checked after left, so its correction can move the left edge again.
		if (Edge.RIGHT.isOutsideMargin(stageRect, currentDegrees)) {
			if (!callback.isNewRectangleOutOfBounds(Edge.RIGHT, stageRect, aspectRatio)) {
				final float modifiedDeltaX = Edge.RIGHT.snapToRect(stageRect);
				Edge.LEFT.offset(-modifiedDeltaX);
				callback.adjustToAspectRatio(aspectRatio);
			}
		}
	}
}
