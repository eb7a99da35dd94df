/*
 * Starts the camera or the gallery picker from the post detail screen's input view, and the
 * activity receives the picture in onActivityResult under that request code.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;

import com.dranetra.circle.activity.CirclePostDetailActivity;
import com.dranetra.views.CustomInputView;

/**
 * The reply bar's photo choices: the camera returns through request 1, the gallery through 2.
 */
public class TakePictureListener implements CustomInputView.PictureListener {

    final CirclePostDetailActivity activity;

    public TakePictureListener(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePictureClick() {
        // No output file is named in the capture intent, so the picture arrives only through the
        // result intent.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    public void onSelectPictureClick() {
        // The picker lists the external image store, and the chosen item's content URI comes back
        // as the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 2);
    }
}
