/*
 * Gallery option of a picture dialog: it closes the dialog and opens the system picker for
 * external images, and the chosen image returns to the activity's onActivityResult under request
 * code 2.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dranetra.circle.activity.PostSendActivity;

/**
 * The picture dialog's gallery choice: the picked image returns through request 2.
 */
public class SelectPictureListener implements View.OnClickListener {

	final PostSendActivity activity;
	final AlertDialog dialog;

	public SelectPictureListener(PostSendActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first so it is not still showing when the user comes back from
		// the picker.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 2);
	}
}
