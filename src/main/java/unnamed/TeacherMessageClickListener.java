/*
 * Click handler for a followed row's send-message view; it passes its teacher to the adapter's
 * startChat, the same path a paid row's tap takes.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.TeacherModel;

class TeacherMessageClickListener implements View.OnClickListener {
    final TeacherListAdapter adapter;
    final TeacherModel model;

    TeacherMessageClickListener(TeacherListAdapter adapter, TeacherModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    public void onClick(View view) {
        adapter.startChat(model);
    }
}
