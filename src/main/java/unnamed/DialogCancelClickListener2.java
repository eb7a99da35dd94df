package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.PriTeacherSearchActivity;

/**
 * Only cancels the dialog; the activity reference is held but never used here.
 */
public class DialogCancelClickListener2 implements View.OnClickListener
{
    final PriTeacherSearchActivity activity;
    final AlertDialog dialog;

    public DialogCancelClickListener2(PriTeacherSearchActivity act,AlertDialog dial)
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
