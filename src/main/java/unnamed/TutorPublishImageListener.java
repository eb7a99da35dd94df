/*
 * Reacts to image loads for the publish screen; cancelled, failed and started loads do nothing. A
 * completed load shows the bitmap and switches the screen to its image layout. It then caches the
 * bitmap under one fixed name and gives the screen that cached file's absolute path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.activity.TutorPublishActivity;

public class TutorPublishImageListener implements ImageLoadingListener {
    final TutorPublishActivity activity;

    public TutorPublishImageListener(TutorPublishActivity tutorPublishActivity) {
        this.activity = tutorPublishActivity;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        TutorPublishActivity.getPublishImageView(this.activity).setImageBitmap(bitmap);
        TutorPublishActivity.switchToImageLayout(this.activity);
        ImageCacheManager.getInstance().cacheBitmap("tutor_image_name.jpg", bitmap);
        // The path is passed on only when the cache returns a file for the name; otherwise the
        // screen keeps whatever path it held.
        if (ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg") != null) {
            TutorPublishActivity.setImageFilePath(this.activity, ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg").getAbsolutePath());
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
