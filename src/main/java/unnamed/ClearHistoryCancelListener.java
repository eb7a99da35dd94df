/*
 * Click handler that cancels the dialog it was built with; unlike dismiss, cancel also runs the
 * dialog's cancel listener if one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.PriTeacherSearchActivity;

public class ClearHistoryCancelListener implements View.OnClickListener
{
    final PriTeacherSearchActivity activity;
    final AlertDialog dialog;

    public ClearHistoryCancelListener(PriTeacherSearchActivity act,AlertDialog dial)
    {
        activity=act;
        dialog=dial;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
