/*
 * Calls initViews on the ActivityAdWebView given at construction each time the clicked view is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityAdWebView;

public class AdWebViewClickListener implements View.OnClickListener {
    final ActivityAdWebView activity;

    public AdWebViewClickListener(ActivityAdWebView activtiy) {
        this.activity = activtiy;
    }

    @Override
    public void onClick(View v) {
        activity.initViews();
    }
}
