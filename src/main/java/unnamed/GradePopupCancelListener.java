/*
 * Closes the grade popup it was built with on click; GradeSelector.dismiss also tells that popup's
 * listener it closed.
 */
package unnamed;

import android.view.View;

class GradePopupCancelListener implements View.OnClickListener {

	final GradeSelector gradeSelector;


	GradePopupCancelListener(final GradeSelector gradeSelector) {
		this.gradeSelector = gradeSelector;
	}


	@Override
	public void onClick(View v) {
		gradeSelector.dismiss();
	}

}
