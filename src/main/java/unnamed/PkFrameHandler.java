/*
 * Handler that forwards each message to the activity's handleMessage first, and only then to the
 * base Handler implementation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.activity.ActivityPKFrame;

public class PkFrameHandler extends Handler {

    final ActivityPKFrame activity;

    public PkFrameHandler(ActivityPKFrame activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
        super.handleMessage(msg);
    }
}
