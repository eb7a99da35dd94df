/*
 * Handles a choice in the sort popup. It closes the popup, shows the chosen label in the title,
 * marks that row selected, stores a sort type, shows the progress dialog and reloads circle info.
 * It may also log an analytics event.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class SortItemClickListener implements AdapterView.OnItemClickListener {

	final CircleStudyMainPageActivity activity;

	public SortItemClickListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CircleStudyMainPageActivity.getPopupWindow(activity).dismiss();
		String sortName = CircleStudyMainPageActivity.getSortAdapter(activity)
				.getItem(position).toString();
		CircleStudyMainPageActivity.getTitleText(activity)
				.setText(sortName);
		CircleStudyMainPageActivity.getSortAdapter(activity)
				.setSelectedIndex(position);
		// Sort types are 1-based: position 0 becomes type 1 and position 2 becomes type 3. The
		// analytics events below fire only for those two positions.
		CircleStudyMainPageActivity.setSortType(activity, position + 1);
		DialogManager.getInstance().show(activity);
		CircleStudyMainPageActivity.reloadCircleInfo(activity);
		// 统计事件
		if (position == 0)
			MobclickAgent.onEvent(activity, "studentscircle_new");
		else if (position == 2)
			MobclickAgent.onEvent(activity, "studentscircle_hot");
	}
}
