/*
 * Handles the confirm button of the clear-history dialog. It closes the dialog, empties the shared
 * teacher search history, and then reloads the history list shown by the search activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.PriTeacherSearchActivity;

public class ClearHistoryClickListener implements View.OnClickListener
{
    final PriTeacherSearchActivity activity;
    final AlertDialog dialog;

    public ClearHistoryClickListener(PriTeacherSearchActivity act,AlertDialog dial)
    {
        activity=act;
        dialog=dial;
    }


    @Override
    public void onClick(View v)
    {
        dialog.cancel();
        // The history is cleared before the reload, so the reloaded list no longer contains the
        // old keywords.
        TeacherSearchHistory.getInstance().clearHistory();
        PriTeacherSearchActivity.reloadSearchHistory(activity);
    }
}
