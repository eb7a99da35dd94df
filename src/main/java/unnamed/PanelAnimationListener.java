package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class PanelAnimationListener implements Animation.AnimationListener {
    final WhiteBoardActivityPlay activity;

    public PanelAnimationListener(WhiteBoardActivityPlay whiteBoardActivityPlay) {
        this.activity = whiteBoardActivityPlay;
    }

    /**
     * Visibility is set when the animation ends, so the slide-out plays before the bottom panel is
     * hidden.
     */
    public void onAnimationEnd(Animation animation) {
        if (WhiteBoardActivityPlay.isBarsShown(this.activity)) {
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.bottomLayout.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
