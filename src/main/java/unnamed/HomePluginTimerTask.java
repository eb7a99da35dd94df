/*
 * A TimerTask that, on each tick, posts a HomePluginTimerRunnable to the view's Handler, so
 * triggerSlide runs on that Handler's thread rather than on the timer thread.
 */
package unnamed;

import com.dranetra.views.HomePluginView;

import java.util.TimerTask;

public class HomePluginTimerTask extends TimerTask {
    final HomePluginView view;

    public HomePluginTimerTask(HomePluginView view) {
        this.view = view;
    }

    @Override
    public void run() {
        HomePluginView.getHandler(view).post(new HomePluginTimerRunnable(this));
    }
}
