package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class ToolbarAnimationListener implements Animation.AnimationListener {
    final WhiteBoardActivityPlay activity;

    public ToolbarAnimationListener(WhiteBoardActivityPlay whiteBoardActivityPlay) {
        this.activity = whiteBoardActivityPlay;
    }

    /**
     * Visibility is set when the animation ends, so the slide-out plays before the top bar is
     * hidden.
     */
    public void onAnimationEnd(Animation animation) {
        if (WhiteBoardActivityPlay.isBarsShown(this.activity)) {
            this.activity.topLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.topLayout.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
