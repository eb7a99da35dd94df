/*
 * Runnable that calls the page's JavaScript restore_page function through the activity's WebView,
 * leaving the paused flag untouched.
 */
package unnamed;

import com.dranetra.activity.ActivityPKDoing;

public class DoingRestoreRunnable implements Runnable {
    final ActivityPKDoing activity;

    public DoingRestoreRunnable(ActivityPKDoing activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:restore_page();");
    }
}
