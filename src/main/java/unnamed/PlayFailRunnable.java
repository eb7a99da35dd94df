/*
 * UI-thread step posted by PlayDataCallback when no usable record arrives; it shows the
 * load-failed dialog on the owner's activity.
 */
package unnamed;

import com.dranetra.activity.WhiteBoardActivityPlay;

class PlayFailRunnable implements Runnable {
    final PlayDataCallback owner;

    PlayFailRunnable(PlayDataCallback playDataCallback) {
        this.owner = playDataCallback;
    }

    public void run() {
        WhiteBoardActivityPlay.callShowLoadFailedDialog(this.owner.activity);
    }
}
