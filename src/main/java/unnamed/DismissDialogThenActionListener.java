/*
 * Click handler that closes the given dialog and then has the list activity reload its data; the
 * dialog and activity are fixed when the listener is built.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 关闭对话框后执行操作监听器
 */
public class DismissDialogThenActionListener implements View.OnClickListener {

    final MyMicroGuidanceListActivity activity;
    final AlertDialog dialog;

    public DismissDialogThenActionListener(MyMicroGuidanceListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.refreshData();
    }

}
