/*
 * Opens CircleBullyActivity for the loaded circle and logs an analytics event. The click is
 * ignored until the activity's study model and its detail exist.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.circle.activity.CircleBullyActivity;
import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class BullyRankClickListener implements View.OnClickListener {

	final CircleStudyMainPageActivity activity;

	public BullyRankClickListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both checks are needed because the model is filled by the circle info callback, so
		// before that response arrives these values may be null and dereferencing them would
		// throw.
		if (CircleStudyMainPageActivity.getStudyModel(activity) != null
				&& CircleStudyMainPageActivity.getStudyModel(activity).detail != null) {
			Intent intent = new Intent(activity, CircleBullyActivity.class);
			intent.putExtra("circle_id",
					CircleStudyMainPageActivity.getStudyModel(activity).detail.d);
			activity.startActivity(intent);
			// The analytics event is logged only on this path, after the screen has been started.
			MobclickAgent.onEvent(activity, "studentscircle_rankinglist");
		}
	}

}
