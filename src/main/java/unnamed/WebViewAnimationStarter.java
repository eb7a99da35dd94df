/*
 * Starts the frame animation held by the PK screen's loading view. Any failure, such as a drawable
 * that is not an AnimationDrawable, is printed and the loading view stays still.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.dranetra.activity.ActivityPKWebView;

/**
 * Starts the loading animation
 */
public class WebViewAnimationStarter implements Runnable {

    final ActivityPKWebView view;

    public WebViewAnimationStarter(ActivityPKWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            ((AnimationDrawable) view.loadingView.getDrawable()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
