/*
 * Click handler that closes the dialog it was built with by dismissing it, so any cancel listener
 * set on that dialog does not run.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.circle.activity.CircleCardActivity;

public class CircleCardCancelListener implements View.OnClickListener{

    final CircleCardActivity activity;
    final AlertDialog dialog;

    public CircleCardCancelListener(CircleCardActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
