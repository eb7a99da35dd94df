/*
 * Cancel button of a dialog on the article search screen. It only cancels the dialog and leaves
 * the search history untouched.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.ArticleSearchActivity;

public class ArticleSearchCancelListener implements View.OnClickListener {

    final ArticleSearchActivity activity;

    final AlertDialog dialog;

    public ArticleSearchCancelListener(ArticleSearchActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
