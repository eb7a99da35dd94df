/*
 * Resize step for a crop frame. After the callback moves the dragged coordinate, LEFT and RIGHT
 * are widened or narrowed evenly so the width fits the aspect ratio at the current height. Any
 * edge that then falls outside stageRect is pulled back. Edge positions are held in the CropEdges
 * constants, which every step here reads and writes in order.
 */
package unnamed;

import android.graphics.Rect;

class HorizontalOverlapResolver extends ResizeStrategy {
	private CropEdges callback;

	HorizontalOverlapResolver(CropEdges callback) {
		super(callback, null);
		this.callback = callback;
	}

	@Override
	void resizeByEdges(float dx, float dy, float aspectRatio,
			Rect stageRect, float currentDegrees) {
		callback.adjustCoordinate(dx, dy, stageRect, currentDegrees, aspectRatio);

		// expand horizontally
		final float width = CropEdges.RIGHT.getCoordinate() - CropEdges.LEFT.getCoordinate();
		final float targetWidth = CropMath.calculateWidth(CropEdges.TOP.getCoordinate(), CropEdges.BOTTOM.getCoordinate(), aspectRatio);
		// Half the width difference goes to each side, so the centre stays put. For example, width
		// 100 and target 160 give a deltaX of 30: LEFT moves 30 left and RIGHT moves 30 right. A
		// negative delta narrows the frame instead.
		final float deltaX = (targetWidth - width) / 2;
		CropEdges.LEFT.setCoordinate(CropEdges.LEFT.getCoordinate() - deltaX);
		CropEdges.RIGHT.setCoordinate(CropEdges.RIGHT.getCoordinate() + deltaX);

		// re-adjust if intrudes stageRect
		if (CropEdges.LEFT.isOutsideMargin(stageRect, currentDegrees)) {
			// An edge is snapped only if the callback reports that the corrected rectangle fits.
			// The value returned by snapToRect is applied, negated, to the opposite edge, and then
			// adjustToAspectRatio fits the frame to the ratio again.
			if (!callback.isNewRectangleOutOfBounds(CropEdges.LEFT, stageRect, aspectRatio)) {
				final float modifiedDeltaX = CropEdges.LEFT.snapToRect(stageRect);
				CropEdges.RIGHT.offset(-modifiedDeltaX);
				callback.adjustToAspectRatio(aspectRatio);
			}
		}

		// The right edge is checked after the left, so it sees any correction already made on the
		// left.
		if (CropEdges.RIGHT.isOutsideMargin(stageRect, currentDegrees)) {
			if (!callback.isNewRectangleOutOfBounds(CropEdges.RIGHT, stageRect, aspectRatio)) {
				final float modifiedDeltaX = CropEdges.RIGHT.snapToRect(stageRect);
				CropEdges.LEFT.offset(-modifiedDeltaX);
				callback.adjustToAspectRatio(aspectRatio);
			}
		}
	}
}
