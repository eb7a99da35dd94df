package unnamed;

import android.view.View;

import com.dranetra.model.GradeSubjectInfo;

class SubjectSelectListener implements View.OnClickListener {

	final GradeSubjectListView.SubjectListAdapter holder;
	final GradeSubjectInfo subject;


	SubjectSelectListener(final GradeSubjectListView.SubjectListAdapter holder, final GradeSubjectInfo subject) {
		this.holder = holder;
		this.subject = subject;
	}


	/**
	 * Clears every subject before marking this one, so at most one stays selected. The adapter
	 * redraws before the optional listener hears of it.
	 */
	@Override
	public void onClick(View arg0) {
		for (GradeSubjectInfo info : holder.subjects) {
			info.setSelected(GradeSubjectInfo.not_Selected);// 不选中上一个
		}
		AppLog.logDebug("PopPriTeacherListGradeSubView", "onclick subjectinfo:" + subject);
		subject.setSelected(GradeSubjectInfo.is_Selected);
		holder.notifyDataSetChanged();
		if (holder.owner.listener != null) {
			holder.owner.listener.onGradeSubjectLoaded(subject);
		}
	}

}
