/*
 * Receives image loader callbacks for the answer screen. When a load completes, it hands the
 * bitmap to the activity's container view. Start, failure and cancel events do nothing, so a
 * failed load leaves the container unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.activity.MyCollectionAnswerActivity;

public class ImageLoadListener implements ImageLoadingListener {

	final MyCollectionAnswerActivity activity;

	public ImageLoadListener(MyCollectionAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		MyCollectionAnswerActivity.getContainerView(activity).setBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
