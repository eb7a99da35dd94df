/*
 * Finishes the tutoring-config load for the publish screen: it closes the shared dialog and, only
 * when error is 0, shows the charging tip and the first grade's subjects, both read from the
 * TutorConfigModel singleton.
 */
package unnamed;

import com.dranetra.activity.TutorPublishActivity;
import com.dranetra.model.TutorConfigModel;

public class TutorPublishConfigCallback extends TutorConfigTask {

	final TutorPublishActivity activity;

	public TutorPublishConfigCallback(TutorPublishActivity act) {
		this.activity = act;
	}

	@Override
	protected void onConfigLoaded(TutorConfigModel config, int error) {
		DialogManager.getInstance().dismiss();
		if (error == 0) {
			TutorPublishActivity.getChargingTipsView(activity).setText("" +
					TutorConfigModel.getInstance().tutorTxt.credit_minute_hint);
			// A null or empty grade list leaves the subject choices as they were.
			if (TutorConfigModel.getInstance().gradeList != null && TutorConfigModel.getInstance().gradeList.size() > 0) {
				TutorPublishActivity.setSubjectNames(activity,
						TutorConfigModel.getInstance().gradeList.get(0).subjectList);
			}
		}
	}
}
