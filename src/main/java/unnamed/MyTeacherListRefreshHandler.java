package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.fragments.MyTeacherListFragment;

/**
 * Ends the pull indicator of MyTeacherListFragment's list when a pull finds no network (message
 * 65537).
 */
public class MyTeacherListRefreshHandler extends Handler {

	final MyTeacherListFragment fragment;

	public MyTeacherListRefreshHandler(MyTeacherListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 65537) {
			MyTeacherListFragment.getListView(fragment).onRefreshComplete();
		}
	}
}
