/*
 * Runs a crop off the UI thread. The crop window is cut out of the fragment's bitmap and written
 * as a JPEG to the camera activity's photo file, the same file CropConfirmListener then reports.
 * Two runnables on the UI thread bracket the work: one before, and one after that reports success
 * or shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.Toast;

import com.dranetra.camera.CameraActivity;
import com.dranetra.camera.CropImageFragment;

import java.io.FileOutputStream;

/**
 * Cuts the crop window's part out of the shown bitmap (the whole bitmap when no window is set)
 * and writes it as the camera screen's photo file; then, on the UI thread, the confirm listener is
 * told, or a toast says the crop failed.
 */
public class CropThread extends Thread {
    final CropImageFragment fragment;

    public CropThread(CropImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Set on the worker before any UI work and cleared only in the final UI runnable, so it
        // covers the whole crop.
        fragment.isCropping = true;
        final Activity activity = fragment.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CropImageFragment.startCropping(fragment);
            }
        });
        boolean saved = false;
        try {
            Bitmap bitmap = CropImageFragment.getBitmap(fragment);
            RectF rect = new RectF(CropEdges.LEFT.getCoordinate(), CropEdges.TOP.getCoordinate(),
                    CropEdges.RIGHT.getCoordinate(), CropEdges.BOTTOM.getCoordinate());
            // All-zero CropEdges give an empty rect, meaning no window was drawn, so the whole
            // bitmap is used.
            if (rect.isEmpty()) {
                rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                // Inverting the image matrix maps the window from view coordinates into bitmap
                // pixels. For example, with the image scaled by 2 and not moved, a window from
                // (100,100) to (300,300) becomes (50,50) to (150,150); intersect then clips it to
                // the bitmap.
                Matrix inverse = new Matrix();
                CropImageFragment.getTouchImageView(fragment).getImageMatrix().invert(inverse);
                inverse.mapRect(rect);
                rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            // The casts truncate the float edges; a zero width or height makes createBitmap throw,
            // which ends in the failure toast.
            Bitmap cropped = Bitmap.createBitmap(bitmap, (int) rect.left, (int) rect.top,
                    (int) rect.width(), (int) rect.height());
            FileOutputStream out = new FileOutputStream(CameraActivity.getPhotoFile((CameraActivity) activity));
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                StreamUtils.closeQuietly(out);
            }
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // saved is reassigned above, so a final copy is needed for the anonymous runnable to read
        // it.
        final boolean done = saved;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CropImageFragment.releaseCropper(fragment);
                fragment.isCropping = false;
                if (done) {
                    CropImageFragment.getConfirmListener(fragment).onConfirm();
                } else {
                    Toast.makeText(activity, "图片过大，请减小截取区域", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
