/*
 * Click handler that only dismisses the dialog it was built with, so a button wired to it closes
 * that dialog without starting any other action.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

public class CancelDialogListener3 implements View.OnClickListener{

    final CirclePostDetailActivity activity;
    final AlertDialog dialog;

    public CancelDialogListener3(CirclePostDetailActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
