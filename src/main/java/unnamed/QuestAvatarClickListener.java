/*
 * Click handler that passes the question row's t_id to the adapter, which opens the teacher detail
 * screen for a valid id.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.QuestListModel;

class QuestAvatarClickListener implements View.OnClickListener {
    final QuestListAdapter adapter;
    final QuestListModel model;

    QuestAvatarClickListener(QuestListAdapter adapter, QuestListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    public void onClick(View view) {
        adapter.openQuestionTeacher(model.getT_id());
    }
}
