/*
 * Handler that syncs the play button icon with the pen player's state on every message, ignoring
 * the message's content.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.R;
import com.dranetra.activity.WhiteBoardActivityPlay;

public class PlayStateHandler extends Handler {
    final WhiteBoardActivityPlay activity;

    public PlayStateHandler(WhiteBoardActivityPlay whiteBoardActivityPlay) {
        this.activity = whiteBoardActivityPlay;
    }

    public void handleMessage(Message message) {
        if (this.activity.penPlayer != null) {
            int playState = this.activity.penPlayer.getPlayState();
            // State 1 shows the pause drawable; state 2 and every other value show the play
            // drawable, and nothing changes while penPlayer is null.
            if (playState == 2) {
                this.activity.playButton.setImageResource(R.drawable.microtutor_pen_play);
            } else if (playState == 1) {
                this.activity.playButton.setImageResource(R.drawable.microtutor_pen_pause);
            } else {
                this.activity.playButton.setImageResource(R.drawable.microtutor_pen_play);
            }
        }
    }
}
