/*
 * Handler for message 3, sent by PenProgressRunnable. It copies the formatted times held in
 * tutorName and tutorAvatar into the total and current time views; other messages fall through to
 * Handler's default.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class PenProgressHandler extends Handler {
    final WhiteBoardActivityPlay activity;

    public PenProgressHandler(WhiteBoardActivityPlay whiteBoardActivityPlay) {
        this.activity = whiteBoardActivityPlay;
    }

    public void handleMessage(Message message) {
        if (message.what == 3) {
            this.activity.totalTimeView.setText(this.activity.tutorName);
            this.activity.currentTimeView.setText(this.activity.tutorAvatar);
        }
        super.handleMessage(message);
    }
}
