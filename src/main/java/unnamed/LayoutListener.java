/*
 * Runs on each global layout pass and waits until the topic content view has a nonzero height
 * while a reload is pending. It then gives the container view the content text and that measured
 * height.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dranetra.activity.MyCollectionAnswerActivity;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MyCollectionAnswerActivity activity;

	public LayoutListener(MyCollectionAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (MyCollectionAnswerActivity.getTopicContent(activity).getHeight() > 0 && MyCollectionAnswerActivity.isNeedReload(activity)) {
			// The flag is cleared before the call so later layout passes do not repeat it; a null
			// content is passed as an empty string.
			MyCollectionAnswerActivity.setNeedReload(activity, false);
			MyCollectionAnswerActivity.getContainerView(activity).setTitle(
					MyCollectionAnswerActivity.getContent(activity) == null ? "" : MyCollectionAnswerActivity.getContent(activity),
					MyCollectionAnswerActivity.getTopicContent(activity).getHeight());
		}
	}

}
