package unnamed;

import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

/**
 * A row of the moderation menu: closes the menu and asks to confirm in the top dialog.
 */
public class TopPopupClickListener implements View.OnClickListener {

    final CirclePostDetailActivity activity;

    public TopPopupClickListener(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CirclePostDetailActivity.getMorePopup(activity).dismiss();
        CirclePostDetailActivity.showTopDialog(activity);
    }
}
