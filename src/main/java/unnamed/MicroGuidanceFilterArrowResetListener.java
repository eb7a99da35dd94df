/*
 * Dismiss listener for the filter popup that puts the askedteacher_arrow_under drawable back on
 * the list screen's title view.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导过滤箭头重置监听器
 */
public class MicroGuidanceFilterArrowResetListener implements PopupWindow.OnDismissListener {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceFilterArrowResetListener(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Only the right-hand slot, the third argument, gets a drawable; the left, top and bottom
        // slots are set to null.
        MyMicroGuidanceListActivity.getTitleView(activity).setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.askedteacher_arrow_under), null);

}

}
