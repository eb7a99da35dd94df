/*
 * Image-load listener that copies each loaded bitmap into the image cache and adds the cached
 * file's path to the fragment's picture grid. Start, failure and cancel events are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.fragments.CheckUpTaskFragment;

public class CheckUpImageLoadListener implements ImageLoadingListener {

    final CheckUpTaskFragment fragment;

    public CheckUpImageLoadListener(CheckUpTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (null != loadedImage) {
            // The name is the current time in milliseconds plus .jpg, so each load gets a new name
            // unless two finish in the same millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";
            ImageCacheManager.getInstance().cacheBitmap(fileName, loadedImage);
            // The path is added only if the cache reports a file under that name after caching;
            // otherwise the grid is left unchanged.
            if (null != ImageCacheManager.getInstance().getCachedFile(fileName)) {
                fragment.multiPictureView.addPicture(ImageCacheManager.getInstance()
                        .getCachedFile(fileName).getAbsolutePath());
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
