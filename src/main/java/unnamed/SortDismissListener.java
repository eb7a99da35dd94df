package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * Restores the sort option's arrow and label colour whenever its popup closes, whatever closed it.
 */
public class SortDismissListener implements PopupWindow.OnDismissListener {
    final StarTheacherAnswerActivity activity;

    public SortDismissListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        StarTheacherAnswerActivity.getOptionCard(activity).getImageViews()[2].setBackgroundResource(R.drawable.priteacherlist_up);
        StarTheacherAnswerActivity.getOptionCard(activity).getTextViews()[2].setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
