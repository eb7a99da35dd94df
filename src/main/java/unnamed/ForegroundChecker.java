/*
 * Reports whether a package owns the foreground task by asking ActivityManager for at most one
 * running task. It then compares the package of that task's top and base activities with the given
 * name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ForegroundChecker {
	private static final String TAG = ForegroundChecker.class.getSimpleName();

	public static boolean isAppInForeground(final Context context, final String packageName) {
		// Stays false when the task list is empty or neither activity matches.
		boolean isInForeground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Checks only the topmost task and returns true if its top or base activity
		// belongs to packageName.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		for(ActivityManager.RunningTaskInfo info: tasks) {
			if(info.topActivity.getPackageName().equals(packageName) || info.baseActivity.getPackageName().equals(packageName)){
				Log.i(TAG, "info.baseActivity=" + info.baseActivity.toString() + ", toActivity: " + info.topActivity.toString());
				isInForeground = true;
				break;
			}
		}
		return isInForeground;
	}
}
