/*
 * When the dialog is cancelled, calls cancel on the GetAskNextGoTask passed in, tying that task's
 * lifetime to the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.fragments.AskTeacherFragment;

public class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
	
	final AskTeacherFragment fragment;
	final GetAskNextGoTask task;
	
	public DialogCancelListener(AskTeacherFragment fragment,GetAskNextGoTask task) {
		this.fragment = fragment;
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
