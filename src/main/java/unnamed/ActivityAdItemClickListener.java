/*
 * Opens the tapped list row's EventModel in a web view through ActivityAd.openWebView.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityAd;
import com.dranetra.model.EventModel;

public class ActivityAdItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityAd activity;

	public ActivityAdItemClickListener(ActivityAd activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's getItem must return an EventModel for every position, or this cast throws.
		EventModel model = (EventModel) parent.getAdapter().getItem(position);
		ActivityAd.openWebView(activity, model.url, model.subject, model.param,
				model.content);

	}
}
