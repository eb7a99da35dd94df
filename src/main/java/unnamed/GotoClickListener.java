package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.teacher.activity.MyTeacherListActivity;
import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * "去问问其他老师" under an empty star list opens the student's own teachers (followed and asked).
 */
public class GotoClickListener implements View.OnClickListener {
    final StarTheacherAnswerActivity activity;

    public GotoClickListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyTeacherListActivity.class));
    }
}
