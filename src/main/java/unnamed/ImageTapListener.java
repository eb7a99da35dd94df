/*
 * Handles double taps and confirmed single taps for a zoomable image by driving an
 * ImageZoomAttacher, which supplies the scale levels, the displayed image bounds and the tap
 * callbacks. A double tap steps the zoom up through the medium and maximum levels and then back to
 * the minimum, centred on the touch point. A single tap reports either the tap's fractional
 * position on the image or its raw view coordinates. Both handlers do nothing and return false
 * while no attacher is set.
 */
package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageTapListener implements GestureDetector.OnDoubleTapListener {

	/**
	 * Replaceable through setAttacher; null disables both tap handlers.
	 */
	private ImageZoomAttacher attacher;

	public ImageTapListener(ImageZoomAttacher attacher) {
		setAttacher(attacher);
	}

	public void setAttacher(ImageZoomAttacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		if (attacher == null)
			return false;

		// An ArrayIndexOutOfBoundsException raised while scaling is swallowed, and the double tap
		// is still reported as consumed.
		try {
			// With levels such as 1, 1.75 and 3, a scale of 1 goes to 1.75, a scale of 2 goes to
			// 3, and 3 or more returns to 1.
			float scale = attacher.getScale();
			float x = ev.getX();
			float y = ev.getY();

			// cycle through minimum, medium and maximum zoom
			if (scale < attacher.getMediumScale()) {
				attacher.setScale(attacher.getMediumScale(), x, y, true);
			} else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
				attacher.setScale(attacher.getMaximumScale(), x, y, true);
			} else {
				attacher.setScale(attacher.getMinimumScale(), x, y, true);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}

		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent ev) {
		// Leaves the intermediate double-tap events unconsumed.
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		if (attacher == null)
			return false;

		ImageView imageView = attacher.getImageView();
		if (attacher.getOnPhotoTapListener() != null) {
			RectF displayRect = attacher.getDisplayRect();
			if (null != displayRect) {
				final float x = ev.getX(), y = ev.getY();

				// Check to see if the user tapped on the photo
				if (displayRect.contains(x, y)) {

					// Converts the tap to fractions of the displayed image, from 0 at the left or
					// top edge to 1 at the right or bottom: x=150 on a rect spanning 100 to 300
					// gives 50/200 = 0.25.
					float xResult = (x - displayRect.left)
							/ displayRect.width();
					float yResult = (y - displayRect.top)
							/ displayRect.height();

					attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
					return true;
				}
			}
		}

		// Reached when there is no photo listener, no display rect, or the tap fell outside the
		// image. The view listener gets raw view coordinates, and the event is still left
		// unconsumed.
		if (attacher.getOnViewTapListener() != null) {
			attacher.getOnViewTapListener().onViewTap(imageView, ev.getX(), ev.getY());
		}

		return false;
	}

}
