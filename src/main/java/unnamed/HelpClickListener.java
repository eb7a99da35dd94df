/*
 * Click handler that opens the in-app web view on the circle ranking help page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ActivityWebView;
import com.dranetra.circle.activity.CircleBullyActivity;

/**
 * Opens the help page on how the circle ranking works.
 */
public class HelpClickListener implements View.OnClickListener {

    final CircleBullyActivity activity;

    public HelpClickListener(CircleBullyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityWebView.class);
        // The web view reads the page to load from the extra under urlKey.
        intent.putExtra(ApiConstants.urlKey, ApiConstants.helpPage13Url);
        activity.startActivity(intent);
    }
}
