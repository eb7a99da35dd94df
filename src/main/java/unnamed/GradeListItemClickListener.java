/*
 * Each grade row gets its own listener, built with that row's grade/subject; a tap hands that
 * entry to the adapter's owner through setGradeItemClick.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.GradeSubjectInfo;

class GradeListItemClickListener implements View.OnClickListener {


	final GradeSubjectListView.GradeListAdapter holder;
	final GradeSubjectInfo subject;

	GradeListItemClickListener(final GradeSubjectListView.GradeListAdapter holder, final GradeSubjectInfo subject) {
		this.holder = holder;
		this.subject = subject;
	}


	@Override
	public void onClick(View v) {
		holder.owner.setGradeItemClick(subject);
	}

}
