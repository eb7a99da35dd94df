/*
 * Posted to the view's Handler by HomePluginTimerTask, it calls HomePluginView.triggerSlide for
 * the task's view.
 */
package unnamed;

import com.dranetra.views.HomePluginView;

class HomePluginTimerRunnable implements Runnable {
    final HomePluginTimerTask task;

    HomePluginTimerRunnable(HomePluginTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        HomePluginView.triggerSlide(task.view);
    }
}
