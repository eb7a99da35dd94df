package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads pictures by URI ("file:///..." for local files) through the image loader, and turns
 * bitmaps into JPEG bytes or files.
 */
public class BitmapFileLoader {

    /**
     * Blocks until the image is loaded; null when it cannot be.
     */
    public static Bitmap loadBitmap(String uri) {
        return ImageLoader.getInstance().loadImageSync(uri);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * The bitmap as it comes back from JPEG encoding.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        byte[] bytes = toByteArray(bitmap);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes a JPEG into /sdcard/hypers/, where the logo screen reads it.
     */
    public static void saveBitmap(Bitmap bitmap, String name, int quality) throws IOException {
        File dir = new File("/sdcard/hypers");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
