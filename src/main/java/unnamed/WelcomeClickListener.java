/*
 * Click listener that forwards any click to the welcome view's start listener, doing nothing when
 * none is set.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.WelcomeView;

public class WelcomeClickListener implements View.OnClickListener {

    final WelcomeView view;

    public WelcomeClickListener(WelcomeView welcomeView) {
        this.view = welcomeView;
    }

    @Override
    public void onClick(View v) {
        if (WelcomeView.getStartListener(view) != null) {
            WelcomeView.getStartListener(view).onStartClick();
        }
    }
}
