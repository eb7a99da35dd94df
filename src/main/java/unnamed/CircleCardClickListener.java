/*
 * Opens CircleCardActivity for the loaded circle and passes detail.d as the "circle_id" extra. The
 * click does nothing until the study model, its detail and that value are all non-null.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.circle.activity.CircleCardActivity;
import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class CircleCardClickListener implements View.OnClickListener {

	final CircleStudyMainPageActivity activity;

	public CircleCardClickListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This also requires detail.d itself to be non-null, so this path never puts a null
		// "circle_id" into the intent.
		if (CircleStudyMainPageActivity.getStudyModel(activity) != null
				&& CircleStudyMainPageActivity.getStudyModel(activity).detail != null
				&& CircleStudyMainPageActivity.getStudyModel(activity).detail.d != null) {
			Intent intent = new Intent(activity, CircleCardActivity.class);
			intent.putExtra("circle_id",
					CircleStudyMainPageActivity.getStudyModel(activity).detail.d);
			activity.startActivity(intent);
		}
	}
}
