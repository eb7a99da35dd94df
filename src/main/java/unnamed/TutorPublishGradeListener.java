/*
 * Handles the publish screen's grade selector. Dismissing it puts the down-arrow icon back on the
 * grade field. Picking a grade looks up its index by name in the config singleton, shows that
 * grade's name, and swaps the subject choices for that grade's subjects.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.TutorPublishActivity;
import com.dranetra.model.TutorConfigModel;

public class TutorPublishGradeListener implements GradeSelector.OnGradeSelectedListener {
    final TutorPublishActivity activity;

    public TutorPublishGradeListener(TutorPublishActivity tutorPublishActivity) {
        this.activity = tutorPublishActivity;
    }

    public void onDismissed() {
        TutorPublishActivity.getGradeSelectView(this.activity).setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.tutor_grade_arrow_down), null);
    }

    public void onGradeSelected(String gradeName) {
        int gradeIndex = TutorConfigModel.getInstance().findIndexByName(gradeName);
        // An index of -1 leaves both the grade field and the subjects unchanged.
        if (gradeIndex != -1) {
            TutorConfigModel.TutorGrade tutorGrade = TutorConfigModel.getInstance().gradeList.get(gradeIndex);
            TutorPublishActivity.getGradeSelectView(this.activity).setText(tutorGrade.name);
            TutorPublishActivity.setSubjectNames(this.activity, tutorGrade.subjectList);
        }
    }
}
