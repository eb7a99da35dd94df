package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * Confirm of the complaint dialog: without a chosen reason nothing happens; otherwise the dialog
 * closes and the complaint is sent.
 */
public class TouSuSubmitClickListener implements View.OnClickListener {
    final QuestionCompleteFragment fragment;
    final ReasonListAdapter adapter;
    final Dialog dialog;

    public TouSuSubmitClickListener(QuestionCompleteFragment fragment, ReasonListAdapter adapter, Dialog dialog) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String reasonId = adapter.getSelectedReasonId();
        if (reasonId != null) {
            dialog.dismiss();
            QuestionCompleteFragment.submitReplyOf(fragment, reasonId);
        }
    }
}
