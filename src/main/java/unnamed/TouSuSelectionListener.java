/*
 * When the reason adapter reports a choice, the confirm button gets its active background; the
 * reason itself is not kept here, because the submit listener reads it from the adapter.
 */
package unnamed;

import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.fragments.QuestionCompleteFragment;
import com.dranetra.model.TouSuModel;

/**
 * A chosen complaint reason makes the confirm button look active.
 */
public class TouSuSelectionListener implements ReasonListAdapter.ReasonSelectListener {
    final QuestionCompleteFragment fragment;
    final TextView confirm;

    public TouSuSelectionListener(QuestionCompleteFragment fragment, TextView confirm) {
        this.fragment = fragment;
        this.confirm = confirm;
    }

    @Override
    public void onReasonSelected(TouSuModel reason) {
        confirm.setBackgroundResource(R.drawable.tv_selector_commit_bg);
    }
}
