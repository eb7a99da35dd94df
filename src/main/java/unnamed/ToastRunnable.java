/*
 * Runnable that shows the held message as a short toast on the application context when it runs.
 */
package unnamed;

import android.widget.Toast;

import com.dranetra.application.YGTApplication;

final class ToastRunnable implements Runnable {

	final String message;

	ToastRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(YGTApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
}
