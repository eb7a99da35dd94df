/*
 * Turns an auto-focus callback into one message, delivered 1500 ms later to the handler given to
 * setHandler, with the success flag as its object.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class FocusCallback implements Camera.AutoFocusCallback {
	private static final String TAG = FocusCallback.class.getSimpleName();

	private Handler handler;
	private int messageId;

	void setHandler(Handler handler, int messageId) {
		this.handler = handler;
		this.messageId = messageId;
	}

	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message message = handler.obtainMessage(messageId, success);
			handler.sendMessageDelayed(message, 1500L);
			// After this, later callbacks only log until setHandler is called again.
			handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}
}
