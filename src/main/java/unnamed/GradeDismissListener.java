package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * Restores the grade option's arrow and label colour whenever its popup closes, whatever closed it.
 */
public class GradeDismissListener implements PopupWindow.OnDismissListener {
    final StarTheacherAnswerActivity activity;

    public GradeDismissListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        StarTheacherAnswerActivity.getOptionCard(activity).getImageViews()[0].setBackgroundResource(R.drawable.priteacherlist_up);
        StarTheacherAnswerActivity.getOptionCard(activity).getTextViews()[0].setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
