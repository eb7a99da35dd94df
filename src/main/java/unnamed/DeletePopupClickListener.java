package unnamed;

import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

/**
 * A row of the moderation menu: closes the menu and asks to confirm in the delete dialog.
 */
public class DeletePopupClickListener implements View.OnClickListener {

    final CirclePostDetailActivity activity;

    public DeletePopupClickListener(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CirclePostDetailActivity.getMorePopup(activity).dismiss();
        CirclePostDetailActivity.showDeleteDialog(activity);
    }
}
