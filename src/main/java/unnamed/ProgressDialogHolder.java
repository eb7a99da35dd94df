/*
 * Holds one shared progress dialog; dismissDialog closes it and clears the reference.
 */
package unnamed;

import android.app.ProgressDialog;

public class ProgressDialogHolder {
	public static ProgressDialog dialog;

	/**
	 * 销毁对话框
	 */
	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
