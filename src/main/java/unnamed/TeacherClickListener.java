/*
 * Click handler that calls the owning PriTeacherListAdapter's openTeacherDetail with the bound
 * teacher model's t_id.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.TeacherListModel;

class TeacherClickListener implements View.OnClickListener {
	final PriTeacherListAdapter adapter;
	final TeacherListModel teacher;
	
	TeacherClickListener(PriTeacherListAdapter adapter, TeacherListModel model) {
		this.adapter = adapter;
		this.teacher = model;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openTeacherDetail(teacher.getT_id());
	}	
}
