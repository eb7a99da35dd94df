package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap by a multiple of 90 degrees into a new bitmap; null stays null.
 */
public class BitmapRotator {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
