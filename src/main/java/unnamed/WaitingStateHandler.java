/*
 * Handler that shakes the avatar: message 2 calls shakeAvatar(true), message 3 calls
 * shakeAvatar(false), and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingStateHandler extends Handler {
    final ActivityPKWaiting activity;

    public WaitingStateHandler(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.shakeAvatar(true);
                break;
            case 3:
                activity.shakeAvatar(false);
                break;
        }
    }
}
