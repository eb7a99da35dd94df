/*
 * Click handler that dismisses the AlertDialog passed to its constructor. onClick touches only the
 * dialog and leaves the list screen as it was.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 关闭对话框监听器
 */
public class MicroGuidanceListCancelListener implements View.OnClickListener {

    final MyMicroGuidanceListActivity activity;
    final AlertDialog dialog;

    public MicroGuidanceListCancelListener(MyMicroGuidanceListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
