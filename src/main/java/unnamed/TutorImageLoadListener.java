/*
 * Image-loader listener for the tutoring content screen. Only a successful load has any effect:
 * cancelled, failed and started events do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.activity.MicroGuidanceContentActivity;

public class TutorImageLoadListener implements ImageLoadingListener {

    final MicroGuidanceContentActivity activity;

    public TutorImageLoadListener(MicroGuidanceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is shown and the delete control is revealed. The bitmap is then cached under
        // the fixed name "tutor_image_name.jpg".
        MicroGuidanceContentActivity.getPhotoView(activity).setImageBitmap(loadedImage);
        MicroGuidanceContentActivity.getDeleteView(activity).setVisibility(View.VISIBLE);
        ImageCacheManager.getInstance().cacheBitmap("tutor_image_name.jpg", loadedImage);
        // The activity's image path is set only when the cache returns a file for that name. It
        // then points at the cached copy, not at the original URI.
        if (ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg") != null) {
            MicroGuidanceContentActivity.setImagePath(activity, ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg").getAbsolutePath());
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
