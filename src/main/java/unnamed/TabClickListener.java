/*
 * Forwards a click on one tab view to the teacher list activity with the index fixed at
 * construction, so each tab needs its own instance.
 */
package unnamed;

import android.view.View;

import com.dranetra.teacher.activity.MyTeacherListActivity;

/**
 * A tab of the teacher list selects its page.
 */
public class TabClickListener implements View.OnClickListener {
    final MyTeacherListActivity activity;
    final int index;

    public TabClickListener(MyTeacherListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(index);
    }
}
