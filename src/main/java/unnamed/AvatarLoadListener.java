/*
 * Image-load listener for the ask-teacher screen: a finished picture is saved as camera_photo.jpg
 * in the data directory, and only if that write succeeds is a rounded thumbnail shown and the
 * fragment's photo path and delete button updated. Start, failure and cancel events are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.fragments.AskTeacherFragment;

import java.io.File;

public class AvatarLoadListener implements ImageLoadingListener {
	
	final AskTeacherFragment fragment;
	
	public AvatarLoadListener(AskTeacherFragment fragment) {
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
		if (loadedImage != null) {
			if (LocalPicStore.overwriteBitmap(new File(StoragePathUtil.getDataDir() + "camera_photo.jpg"), loadedImage)) {
				// The thumbnail is scaled to 90 by 90 dp and rounded using 15 dp, each converted
				// to pixels for the current screen.
				Bitmap bitmap = BitmapDecodeUtil.scaleBitmap(loadedImage, CommonUtil.dipToPx(fragment.getActivity(), 90), CommonUtil.dipToPx(fragment.getActivity(), 90));
				fragment.photoView.setImageBitmap(SafeUtils.roundBitmap(bitmap, CommonUtil.dipToPx(fragment.getActivity(), 15)));
				fragment.photoPath = StoragePathUtil.getDataDir() + "camera_photo.jpg";
				fragment.deleteView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
