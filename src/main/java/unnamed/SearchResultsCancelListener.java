/*
 * Cancels the given CollectAnswerTask when its dialog is cancelled, for example with the back key.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.SearchResultsActivity;

public class SearchResultsCancelListener implements DialogInterface.OnCancelListener {
    final SearchResultsActivity activity;
    final CollectAnswerTask task;

    public SearchResultsCancelListener(SearchResultsActivity activity, CollectAnswerTask task) {
        this.activity = activity;
        this.task = task;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // A null task is allowed, and cancelling the dialog then does nothing.
        if (task != null) {
            task.cancel();
        }
    }
}
