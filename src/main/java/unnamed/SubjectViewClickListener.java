package unnamed;

import android.view.View;

import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * A tap around the subject list closes its popup; the filter stays as it was and nothing reloads.
 */
public class SubjectViewClickListener implements View.OnClickListener {
    final StarTheacherAnswerActivity activity;

    public SubjectViewClickListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StarTheacherAnswerActivity.getSubjectPopup(activity).dismiss();
    }
}
