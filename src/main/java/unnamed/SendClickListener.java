/*
 * Click handler that dismisses a given AlertDialog and then asks the input view's take-picture
 * listener, if set, to take a picture.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.views.CustomInputView;

public class SendClickListener implements View.OnClickListener {

	final CustomInputView inputView;
	final AlertDialog dialog;

	public SendClickListener(CustomInputView inputView, AlertDialog dialog) {
		this.inputView = inputView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (CustomInputView.takePictureListenerOf(inputView) != null)
			CustomInputView.takePictureListenerOf(inputView).onTakePictureClick();

	}
}
