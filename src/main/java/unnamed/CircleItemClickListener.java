/*
 * Handles a pick in the grade dialog. It closes the dialog, marks the tapped item's content as the
 * selected grade, and reloads posts for that item's id using the circle list model's time.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class CircleItemClickListener implements AdapterView.OnItemClickListener {

	final CircleStudyMainPageActivity activity;
	final Dialog dialog;

	public CircleItemClickListener(
			CircleStudyMainPageActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.dismiss();
		// The position indexes the adapter's item list directly, so it assumes one row per item.
		// Each item must be a ReplyItemModel, or the cast throws.
		ReplyListModel.ReplyItemModel circleInfo = (ReplyListModel.ReplyItemModel) CircleStudyMainPageActivity
				.getGradeAdapter(activity).getItems().get(position);
		CircleStudyMainPageActivity.getGradeAdapter(activity).setSelectedGrade(
				circleInfo.content);
		CircleStudyMainPageActivity.loadPosts(activity, circleInfo.id,
				CircleStudyMainPageActivity.getCircleListModel(activity).time);
	}
}
