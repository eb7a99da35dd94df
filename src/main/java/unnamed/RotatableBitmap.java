package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Holds a bitmap with an associated rotation degree. The rotation is done
 * non-destructively (without altering the backing bitmap object -- see
 * Matrix.postRotate as opposed to Bitmap.createBitmap).
 */
public class RotatableBitmap {

	private Bitmap bitmap;
	private int rotation;

	public RotatableBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
		rotation = 0;
	}

	public int getRotation() {
		return this.rotation;
	}
	public void setRotation(int rotation) {
				 this.rotation=rotation;
	}
	public void setBitmap(Bitmap bitmap) {
				  this.bitmap=bitmap;
	}

	/**
	 * For a 200x100 bitmap at 90 degrees, shift by (-100,-50), rotate, then shift by (50,100). The
	 * image then fills 0..100 by 0..200. Rotation 0 gives the identity.
	 */
	public Matrix getRotationMatrix() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			// Translation is in reverse, so we apply the rotation around
			// origin, and then re-position the rotated image back into the
			// upper-left corner (thus the translations are basically reversed)
			matrix.preTranslate(-(bitmap.getWidth() / 2),
					    -(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getDisplayWidth() / 2,
					     getDisplayHeight() / 2);
		}
		return matrix;
	}
	public Bitmap getBitmap(){
		return this.bitmap;
	}

	public boolean isSideways() {
		// Integer division: 90, 270 and -90 count as sideways. 45 gives 0, so it counts as
		// upright.
		return ((rotation / 90) % 2 != 0);
	}

	// Gets actual dimensions of bitmap after considering rotation.
	public int getDisplayHeight() {
		return (isSideways() ? bitmap.getWidth() : bitmap.getHeight());
	}

	public int getDisplayWidth() {
		return (isSideways() ? bitmap.getHeight() : bitmap.getWidth());
	}
}
