package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes picture files at about the size they are shown, and scales and rounds bitmaps for
 * thumbnails.
 */
public class BitmapDecodeUtil {

    /**
     * Samples the file down by a power of two while it stays at least reqWidth by reqHeight.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap roundCorners(Bitmap bitmap, int px) {
        return SafeUtils.roundBitmap(bitmap, px);
    }
}
