/*
 * Back button handler for a screen that stacks fragments: it steps back through the fragment back
 * stack before it leaves the activity.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.SelectSchoolActivity;

/**
 * 选择学校返回时的回调
 */
public class SelectSchoolBackClickListener implements View.OnClickListener {
    final SelectSchoolActivity activity;

    public SelectSchoolBackClickListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // With no back stack entries the activity finishes; otherwise one entry is popped, so with
        // two entries a click leaves one and the activity stays open.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.finish();
        } else {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
