/*
 * Click handler that opens the image browser on the teacher model's header value;
 * TeacherListAdapter attaches it to the avatar of paid-service rows.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ImagBroswerActivity;
import com.dranetra.model.TeacherModel;

class TeacherHeaderClickListener implements View.OnClickListener {
    final TeacherListAdapter adapter;
    final TeacherModel model;

    TeacherHeaderClickListener(TeacherListAdapter adapter, TeacherModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    public void onClick(View view) {
        ImagBroswerActivity.start(model.getHeader());
    }
}
