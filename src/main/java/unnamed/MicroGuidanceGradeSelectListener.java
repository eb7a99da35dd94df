/*
 * Passes grade and subject picks from a TutorGradeSubjectView to MicroGuidanceGradeActivity's
 * static setters.
 */
package unnamed;

import com.dranetra.activity.MicroGuidanceGradeActivity;

public class MicroGuidanceGradeSelectListener implements TutorGradeSubjectView.OnGradeSubjectSelectListener {

    final MicroGuidanceGradeActivity activity;

    public MicroGuidanceGradeSelectListener(MicroGuidanceGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(String subject) {
        MicroGuidanceGradeActivity.setSubject(activity, subject);
    }

    @Override
    public void onGradeSelected(String grade) {
        MicroGuidanceGradeActivity.setGrade(activity, grade);
        // Picking a grade clears the subject, so a subject chosen under the earlier grade does not
        // carry over.
        MicroGuidanceGradeActivity.setSubject(activity, null);
    }
}
