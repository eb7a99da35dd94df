package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;
import com.dranetra.circle.activity.CircleBullyActivity;

/**
 * Opens the user's own page in this circle from the ranking's header.
 */
public class MyRankClickListener implements View.OnClickListener {

    final CircleBullyActivity activity;

    public MyRankClickListener(CircleBullyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StudentMainPageActivity.start(activity, CircleBullyActivity.getCircleId(activity), UserManager.getInstance().getUid());
    }
}
