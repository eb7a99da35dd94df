package unnamed;

import android.view.View;

import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * A tap around the grade list closes its popup; the filter stays as it was and nothing reloads.
 */
public class GradeViewClickListener implements View.OnClickListener {
    final StarTheacherAnswerActivity activity;

    public GradeViewClickListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StarTheacherAnswerActivity.getGradePopup(activity).dismiss();
    }
}
