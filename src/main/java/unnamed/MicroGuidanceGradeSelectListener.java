package unnamed;

import com.dranetra.activity.MicroGuidanceGradeActivity;

public class MicroGuidanceGradeSelectListener implements TutorGradeSubjectView.OnGradeSubjectSelectListener {

    final MicroGuidanceGradeActivity activity;

    public MicroGuidanceGradeSelectListener(MicroGuidanceGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(String subjectModel) {
        MicroGuidanceGradeActivity.setSubject(activity, subjectModel);
    }

    @Override
    public void onGradeSelected(String gradeModel) {
        MicroGuidanceGradeActivity.setGrade(activity, gradeModel);
        // Changing the grade clears the chosen subject, so a subject has to be picked again after
        // every grade change.
        MicroGuidanceGradeActivity.setSubject(activity, null);
    }
}
