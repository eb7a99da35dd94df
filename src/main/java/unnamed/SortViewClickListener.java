package unnamed;

import android.view.View;

import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * A tap around the sort list closes its popup; the filter stays as it was and nothing reloads.
 */
public class SortViewClickListener implements View.OnClickListener {
    final StarTheacherAnswerActivity activity;

    public SortViewClickListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StarTheacherAnswerActivity.getSortPopup(activity).dismiss();
    }
}
