/*
 * Keeps one lazily created, process-wide manager that holds a single animated loading dialog at a
 * time. Each show call dismisses any dialog still held before creating and showing a new one.
 * dismiss hides the dialog and drops the reference, so setCancelable only affects a dialog that is
 * currently held.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogManager {
	private static DialogManager instance;
	private AnimatedLoadingDialog dialog;
	DialogInterface.OnCancelListener cancelListener ;
	private DialogManager() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * Does nothing for a null or finishing activity, so no dialog is attached to a window that is
	 * closing; any exception is printed and swallowed.
	 */
	public void show(Activity context) {
		try {
			if(context != null && !context.isFinishing()
					) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				dialog = new AnimatedLoadingDialog(context);
				dialog.showLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any held dialog with a new one that reports cancellation to the given listener,
	 * which is also kept in cancelListener.
	 */
	public void showWithCancelListener(Activity context,
			DialogInterface.OnCancelListener cancel_listener) {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = new AnimatedLoadingDialog(context);
			dialog.setOnCancelListener(cancel_listener);
			dialog.showLoading();
			cancelListener = cancel_listener ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCancelable(boolean cancelable ){
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}
	
	/**
	 * Uses hideLoading rather than dismiss; clearing the reference makes later setCancelable or
	 * dismiss calls no-ops until the next show.
	 */
	public void dismiss() {
		try {
			if (dialog != null) {
				dialog.hideLoading();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
