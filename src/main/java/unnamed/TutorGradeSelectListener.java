/*
 * Looks the picked grade name up in the TutorConfigModel singleton and, on a match, drives the
 * fragment through a fixed update sequence. Dismissing the picker puts the down arrow back on the
 * grade view.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.fragments.BaseAskTeacherFragment;
import com.dranetra.model.TutorConfigModel;

/**
 * Listens for a grade being picked and updates the fragment's grade view and subjects.
 */
public class TutorGradeSelectListener implements GradeSelector.OnGradeSelectedListener {

    public TutorGradeSelectListener(BaseAskTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGradeSelected(String text) {
        int index = TutorConfigModel.getInstance().findIndexByName(text);
        // A name not in the grade list gives -1, and nothing changes, so the view keeps its
        // previous grade.
        if (index != -1) {
            TutorConfigModel.TutorGrade grade = TutorConfigModel.getInstance().gradeList.get(index);
            fragment.gradeSelectView.setText(grade.name);
            fragment.updateSubjectArrow();
            // The label is set first, then the subject arrow and subject list are refreshed, and
            // only then are the subjects for the grade's name loaded.
            fragment.refreshSubjects(true);
            fragment.loadGradeSubjects(grade.name);
        }
    }

    @Override
    public void onDismissed() {
        fragment.gradeSelectView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                fragment.getResources().getDrawable(R.drawable.tutor_grade_arrow_down), null);
    }

    final BaseAskTeacherFragment fragment;

}
