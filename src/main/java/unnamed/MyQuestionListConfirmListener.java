/*
 * Confirm-button handler for a dialog on the question list: it closes the dialog, then refreshes
 * the fragment of the tab the view pager is currently showing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.MyQuestionListActivity;

/**
 * 我的问题列表确认监听器
 */
public class MyQuestionListConfirmListener implements View.OnClickListener {

    final MyQuestionListActivity activity;
    final Dialog dialog;

    public MyQuestionListConfirmListener(MyQuestionListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Nothing is refreshed when the pager is null; only pager index 0 or 1 maps to a fragment,
        // and any other index refreshes nothing.
        if (MyQuestionListActivity.getViewPager(activity) != null) {
            int currentItem = MyQuestionListActivity.getViewPager(activity).getCurrentItem();
            if (currentItem == 0) {
                MyQuestionListActivity.getTab1Fragment(activity).refresh();
            } else if (currentItem == 1) {
                MyQuestionListActivity.getTab2Fragment(activity).refresh();
            }
        }

}

}
