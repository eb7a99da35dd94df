/*
 * Handles the camera choice in a dialog. It closes the dialog, then asks a camera app for a photo
 * with ACTION_IMAGE_CAPTURE and request code 1.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dranetra.circle.activity.PostSendActivity;

public class CameraDialogClickListener implements View.OnClickListener {

	final PostSendActivity activity;
	final AlertDialog dialog;

	public CameraDialogClickListener(PostSendActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// No output URI is passed, so the photo comes back in the result intent to
		// PostSendActivity under request code 1.
		activity.startActivityForResult(intent, 1);
	}


}
