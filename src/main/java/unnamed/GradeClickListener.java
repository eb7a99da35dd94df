package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dranetra.one2one.activity.One2OneWebViewActivity;

/**
 * A grade of the course page's grade popup: marks it and remembers it as the selected grade.
 */
public class GradeClickListener implements View.OnClickListener {
    final One2OneWebViewActivity activity;
    final int grade;

    public GradeClickListener(One2OneWebViewActivity activity, int grade) {
        this.activity = activity;
        this.grade = grade;
    }

    @Override
    public void onClick(View v) {
        TextView[] gradeViews = One2OneWebViewActivity.getGradeViews(activity);
        for (int i = 0; i < gradeViews.length; i++) {
            gradeViews[i].setSelected(i == grade);
        }
        One2OneWebViewActivity.setSelectedGrade(activity, grade);
    }
}
