/*
 * Click handler that passes the teacher's t_id to the adapter, which opens the teacher detail
 * screen when the id is not blank.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.TeacherModel;

class TeacherDetailClickListener implements View.OnClickListener {
    final TeacherListAdapter adapter;
    final TeacherModel model;

    TeacherDetailClickListener(TeacherListAdapter adapter, TeacherModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    public void onClick(View view) {
        adapter.openTeacherDetail(model.getT_id());
    }
}
