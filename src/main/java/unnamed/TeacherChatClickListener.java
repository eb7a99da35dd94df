/*
 * Click handler that hands its teacher to the adapter's startChat, which opens a private
 * conversation or sends a signed-out user to login.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.TeacherModel;

class TeacherChatClickListener implements View.OnClickListener {
    final TeacherListAdapter adapter;
    final TeacherModel model;

    TeacherChatClickListener(TeacherListAdapter adapter, TeacherModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    public void onClick(View view) {
        adapter.startChat(model);
    }
}
