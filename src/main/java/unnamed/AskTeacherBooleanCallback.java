/*
 * Grade-setting task whose result, when it is a Boolean, is passed to the fragment to decide
 * whether the monthly-used-up dialog is shown; any other result is ignored.
 */
package unnamed;

import com.dranetra.fragments.AskTeacherFragment;

public class AskTeacherBooleanCallback extends GradeSettingTask {

	final AskTeacherFragment fragment;
	
	public AskTeacherBooleanCallback(AskTeacherFragment fragment, int gradeId) {
		super(gradeId);
		this.fragment = fragment;
	}
	
	@Override
	protected void onResult(Object result) {
		if (result instanceof Boolean) {
			Boolean show = (Boolean) result;
			AskTeacherFragment.showMonthlyUsedUpDialogOf(fragment, show.booleanValue());
		}
	}
}
