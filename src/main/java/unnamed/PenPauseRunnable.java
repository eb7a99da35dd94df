/*
 * UI-thread step posted by PenPlayCallback.playStart that sets the play button to the
 * microtutor_pen_pause drawable.
 */
package unnamed;

import com.dranetra.R;

class PenPauseRunnable implements Runnable {
    final PenPlayCallback owner;

    PenPauseRunnable(PenPlayCallback penPlayCallback) {
        this.owner = penPlayCallback;
    }

    public void run() {
        this.owner.activity.playButton.setImageResource(R.drawable.microtutor_pen_pause);
    }
}
