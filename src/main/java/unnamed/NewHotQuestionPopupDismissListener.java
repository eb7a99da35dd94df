/*
 * Dismiss listener that sets the arrow image on the new and hot question screen back to
 * askedteacher_arrow_under whenever the subject popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.NewHotQuestionActivity;

/**
 * 新热问题弹窗关闭监听器
 */
public class NewHotQuestionPopupDismissListener implements PopupWindow.OnDismissListener {

    final NewHotQuestionActivity activity;

    public NewHotQuestionPopupDismissListener(NewHotQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        NewHotQuestionActivity.getArrowImage(activity).setImageResource(R.drawable.askedteacher_arrow_under);
    }

}
