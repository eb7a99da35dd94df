package unnamed;

import android.view.View;

import com.dranetra.teacher.activity.MyTeacherListActivity;

/**
 * Selects the tab at its index on MyTeacherListActivity (teacher package).
 */
public class TabClickListener implements View.OnClickListener {

	final MyTeacherListActivity activity;
	final int index;

	public TabClickListener(MyTeacherListActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(index);
	}
}
