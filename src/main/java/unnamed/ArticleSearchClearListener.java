/*
 * Confirm button of the clear-history dialog. It cancels the dialog, wipes the stored search
 * history, then asks the activity to reload the history list.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.ArticleSearchActivity;

public class ArticleSearchClearListener implements View.OnClickListener {
    final ArticleSearchActivity activity;

    final AlertDialog dialog;

    public ArticleSearchClearListener(ArticleSearchActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        CompositionSearchHistory.getInstance().clearHistory();
        // The reload runs after clearing so the list shows the emptied history.
        ArticleSearchActivity.reloadHistory(activity);
    }
}
