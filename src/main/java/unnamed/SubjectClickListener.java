/*
 * Keeps a single selection in SubjectAdapter. It clears the flag on every subject, sets it on the
 * tapped one, refreshes the grid so the icons switch, and then passes the subject name to the
 * listener if one is set. Any exception is printed and swallowed.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.GradeSubjectInfo;

class SubjectClickListener implements View.OnClickListener {

	final SubjectAdapter adapter;
	final GradeSubjectInfo info;
	SubjectClickListener(SubjectAdapter adapter, GradeSubjectInfo info) {
		this.adapter=adapter;
		this.info=info;
	}

	@Override
	public void onClick(View v) {
		try {
			for(GradeSubjectInfo item : adapter.subjects )
				item.setSelected(GradeSubjectInfo.not_Selected);
			info.setSelected(GradeSubjectInfo.is_Selected);
			adapter.notifyDataSetChanged();
			
			if(adapter.listener != null){
				adapter.listener.onSubjectSelected(info.getSubject());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
