/*
 * Click handler that dismisses a given AlertDialog and then forwards to the input view's
 * take-picture listener as a select-picture request; SendClickListener does the same for taking a
 * picture.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.views.CustomInputView;

public class CancelClickListener implements View.OnClickListener {

	final CustomInputView inputView;
	final AlertDialog dialog;

	public CancelClickListener(CustomInputView inputView, AlertDialog dialog) {
		this.inputView = inputView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog, then reports onSelectPictureClick if a take-picture listener is set.
		dialog.dismiss();
		if (CustomInputView.takePictureListenerOf(inputView) != null)
			CustomInputView.takePictureListenerOf(inputView).onSelectPictureClick();

	}
}
