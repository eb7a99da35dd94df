/*
 * Runnable that calls the page's JavaScript reload_page function through the activity's WebView,
 * then clears the activity's paused flag.
 */
package unnamed;

import com.dranetra.activity.ActivityPKDoing;

public class DoingReloadRunnable implements Runnable {

    final ActivityPKDoing activity;

    public DoingReloadRunnable(ActivityPKDoing activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:reload_page();");
        activity.paused = false;
    }
}
