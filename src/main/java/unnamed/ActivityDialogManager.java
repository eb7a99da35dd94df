/*
 * Shows the offline dialog through a lazily created singleton without stacking or repeating it: a
 * null or finishing activity, a dialog still on screen, or a request within 1200 ms of the last
 * show is ignored.
 */
package unnamed;

import android.app.Activity;

/**
 * 显示离线对话框
 * 
 */
public class ActivityDialogManager {
	/** 对话框 */
	private OfflineDialog dialog;
	// 上次显示时间，避免次对话框在极短时间内展示多次
	private static long lastShowTime = 0;
	private static ActivityDialogManager instance;

	private ActivityDialogManager() {
	}

	public static ActivityDialogManager getInstance() {
		if (instance == null) {
			instance = new ActivityDialogManager();
		}
		return instance;
	}

	/**
	 * 显示离线对话框
	 */
	public void show(Activity activity) {
		try {
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			// A dialog that is no longer showing belongs to an earlier activity, so it is dropped
			// and a new one is built for the given activity.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastShowTime > 1200) {
				dialog = new OfflineDialog(activity);
				dialog.showOfflineDialog();
				lastShowTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
