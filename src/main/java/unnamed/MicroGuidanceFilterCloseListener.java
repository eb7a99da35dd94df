/*
 * Click listener that closes the list screen's filter popup; PopupWindow.dismiss also fires any
 * dismiss listener set on that popup.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导过滤关闭监听器
 */
public class MicroGuidanceFilterCloseListener implements View.OnClickListener {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceFilterCloseListener(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyMicroGuidanceListActivity.getPopupWindow(activity).dismiss();
    }

}
