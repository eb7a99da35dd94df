/*
 * Click handler for the banner header of CircleListActivity: when a top banner is set, it opens
 * ActivityWebView with the banner link under ApiConstants.urlKey and the banner title as
 * PAGE_TITLE.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ActivityWebView;
import com.dranetra.circle.activity.CircleListActivity;

public class CircleHeaderClickListener implements View.OnClickListener{

    final CircleListActivity activity;

    public CircleHeaderClickListener(CircleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // CircleHeaderLoadCallback sets the banner to null when the banner list comes back empty,
        // so a click then does nothing.
        if(CircleListActivity.getTopBanner(this.activity) != null) {
            Intent intent = new Intent(this.activity, ActivityWebView.class);
            intent.putExtra(ApiConstants.urlKey, CircleListActivity.getTopBanner(this.activity).link);
            intent.putExtra("PAGE_TITLE", CircleListActivity.getTopBanner(this.activity).title);
            this.activity.startActivity(intent);
        }
    }
}
