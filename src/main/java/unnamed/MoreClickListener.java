package unnamed;

import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

/**
 * The title's more icon: opens the moderation menu under it.
 */
public class MoreClickListener implements View.OnClickListener {

    final CirclePostDetailActivity activity;

    public MoreClickListener(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CirclePostDetailActivity.getMorePopup(activity).showAsDropDown(v);
    }
}
