/*
 * Keeps the question id and list position captured when the dialog was built, and hands both to
 * the fragment's static delete helper on confirm.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.fragments.MyQuestionListFragment;

/**
 * Confirm of the delete dialog: closes it and deletes the question at its position.
 */
public class MyQuestionActionListener implements View.OnClickListener {
    final MyQuestionListFragment fragment;
    final AlertDialog dialog;
    final String questionId;
    final int position;

    public MyQuestionActionListener(MyQuestionListFragment fragment, AlertDialog dialog, String questionId, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.questionId = questionId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Closing the dialog comes first, so it closes even if deleteQuestion throws.
        dialog.dismiss();
        MyQuestionListFragment.deleteQuestion(fragment, questionId, position);
    }
}
