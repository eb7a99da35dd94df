/*
 * Ends a chat-panel animation on the playback activity. Once it finishes, the right layout is
 * shown or hidden to match the activity's chat-panel flag, and toggleBars is called when the bars
 * flag and the chat-panel flag are both set.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class ControlAnimationListener implements Animation.AnimationListener {
    final WhiteBoardActivityPlay activity;

    public ControlAnimationListener(WhiteBoardActivityPlay whiteBoardActivityPlay) {
        this.activity = whiteBoardActivityPlay;
    }

    /**
     * Sets the chat panel's visibility (VISIBLE or GONE) when the animation ends.
     */
    public void onAnimationEnd(Animation animation) {
        if (WhiteBoardActivityPlay.isChatPanelShown(this.activity)) {
            this.activity.rightLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.rightLayout.setVisibility(View.GONE);
        }
        // Both flags are read after the visibility change, so toggleBars runs only when both are
        // true at the moment the animation ends.
        if (WhiteBoardActivityPlay.isBarsShown(this.activity) && WhiteBoardActivityPlay.isChatPanelShown(this.activity)) {
            this.activity.toggleBars();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
