/*
 * When the dialog is dismissed, stores false under the fragment's first-enter preference key, so
 * that flag reads false from then on.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.fragments.AskTeacherFragment;

public class AskTeacherDismissListener implements DialogInterface.OnDismissListener {

	final AskTeacherFragment fragment;
	
	public AskTeacherDismissListener(AskTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		PreferenceStore.putBooleanPref(AskTeacherFragment.getFirstEnterKey(), false);
	}

}
