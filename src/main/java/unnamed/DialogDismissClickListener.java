/*
 * Click handler that dismisses its dialog when the bound view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.AskTeacherFragment;

public class DialogDismissClickListener implements View.OnClickListener {
	
	final AskTeacherFragment fragment;
	final Dialog dialog;
	
	public DialogDismissClickListener(AskTeacherFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
