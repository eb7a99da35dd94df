/*
 * Static toast helpers: centered custom-layout and message toasts, short and long toasts on the
 * application context, and a main-thread poster through ToastRunnable. A throttle drops a repeat
 * of the same message within one second, using the static time and message fields.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dranetra.R;
import com.dranetra.application.YGTApplication;

public class ToastUtil {
	public static long lastToastTime = 0;
	public static long currentToastTime = 0;
	public static String lastToastMessage;

	public static void showNoNetworkToast() {
		Toast toast = new Toast(YGTApplication.getInstance());
		toast.setGravity(Gravity.CENTER, 0, 0);

		View view = LayoutInflater.from(YGTApplication.getInstance()).inflate(R.layout.toast_no_net, null);

		toast.setView(view);
		toast.setDuration(500);
		toast.show();
	}

	public static void showToast(Activity activity, String message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.setText(message);

		toast.show();
	}

	public static void showToastOnMainThread(final String message) {
		// Posting to the main looper lets callers on any thread show the toast.
		Handler handler = new Handler(YGTApplication.getInstance().getMainLooper());
		handler.post(new ToastRunnable(message));
	}

	// 限制Toast频繁弹出
	public final static void showThrottledToast(String message, int duration) {
		currentToastTime = System.currentTimeMillis();
		// On the first call lastToastTime is 0, so the time test fails and equals is skipped while
		// lastToastMessage is still null. For example, the same text 600 ms after the last shown
		// toast is dropped, but after 1200 ms it shows.
		if(currentToastTime - lastToastTime < 1 * 1000 && lastToastMessage.equals(message)) {
			return;
		}
		Toast.makeText(YGTApplication.getInstance(), message, duration).show();
		lastToastTime = currentToastTime;
		lastToastMessage = message;
	}

	/**
	 * long toast
	 * 
	 * @param message
	 */
	public static void showLongToast(String message) {
		Toast toast = Toast.makeText(YGTApplication.getInstance(), message, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * short toast
	 * 
	 * @param message
	 */
	public static void showShortToast(String message) {
		Toast toast = Toast.makeText(YGTApplication.getInstance(), message, Toast.LENGTH_SHORT);
		toast.show();
	}

}
