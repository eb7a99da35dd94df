package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * Restores the subject option's arrow and label colour whenever its popup closes, whatever closed it.
 */
public class SubjectDismissListener implements PopupWindow.OnDismissListener {
    final StarTheacherAnswerActivity activity;

    public SubjectDismissListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        StarTheacherAnswerActivity.getOptionCard(activity).getImageViews()[1].setBackgroundResource(R.drawable.priteacherlist_up);
        StarTheacherAnswerActivity.getOptionCard(activity).getTextViews()[1].setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
