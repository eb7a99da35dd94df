/*
 * Closes the Dialog it was built with on click. onClick touches only the dialog and leaves the
 * activity as it was.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.MyQuestionListActivity;

/**
 * 我的问题列表关闭监听器2
 */
public class MyQuestionListDismissListener implements View.OnClickListener {

    final MyQuestionListActivity activity;
    final Dialog dialog;

    public MyQuestionListDismissListener(MyQuestionListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
