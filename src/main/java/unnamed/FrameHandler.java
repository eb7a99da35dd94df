package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.activity.ActivityFrame;

/**
 * Handler that forwards messages to the frame activity.
 * 
 */
public class FrameHandler extends Handler {

    final ActivityFrame activity;

    /**
     * A constructor with a reference to the parent activity.
     * 
     * @param activity The parent activity.
     */
    public FrameHandler(ActivityFrame activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
        super.handleMessage(msg);
    }
}
