/*
 * Makes one subject the only selected entry in its adapter's list and reports it.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.GradeSubjectInfo;

class SubjectSelectListener implements View.OnClickListener {

	final GradeSubjectListView.SubjectListAdapter adapter;
	final GradeSubjectInfo subject;


	SubjectSelectListener(final GradeSubjectListView.SubjectListAdapter adapter, final GradeSubjectInfo subject) {
		this.adapter = adapter;
		this.subject = subject;
	}


	@Override
	public void onClick(View v) {
		// Every subject, this one included, is cleared first, so at most one stays selected after
		// the update.
		for (GradeSubjectInfo info : adapter.subjects) {
			info.setSelected(GradeSubjectInfo.not_Selected);// 不选中上一个
		}
		AppLog.logDebug("PopPriTeacherListGradeSubView", "onclick subjectinfo:" + subject);
		subject.setSelected(GradeSubjectInfo.is_Selected);
		// Refreshes the list before notifying the owner's listener, which may be null.
		adapter.notifyDataSetChanged();
		if (adapter.owner.listener != null) {
			adapter.owner.listener.onGradeSubjectLoaded(subject);
		}
	}

}
