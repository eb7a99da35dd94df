/*
 * Opens PostSendActivity for the current circle and waits for its result with request code 1. The
 * circle id comes from the study model when it is loaded, and otherwise from the circle list
 * model.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;
import com.dranetra.circle.activity.PostSendActivity;

public class PostSendClickListener implements View.OnClickListener {
	final CircleStudyMainPageActivity activity;

	public PostSendClickListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PostSendActivity.class);
		// Before the circle info response arrives, detail is null. A tap right after the page
		// opens therefore takes the else branch and sends the list model's id.
		if (CircleStudyMainPageActivity.getStudyModel(activity) != null
				&& CircleStudyMainPageActivity.getStudyModel(activity).detail != null)
			intent.putExtra("circle_id",
					CircleStudyMainPageActivity.getStudyModel(activity).detail.d);
		else
			intent.putExtra("circle_id",
					CircleStudyMainPageActivity.getCircleListModel(activity).id);
		activity.startActivityForResult(intent, 1);
	}

}
