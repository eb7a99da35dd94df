/*
 * Picking a grade row loads that grade's subjects into the subject list, passes the grade name to
 * the owner's listener when one is set, and marks the row selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.model.TutorConfigModel;

class TutorGradeItemClickListener implements AdapterView.OnItemClickListener {
    final TutorGradeSubjectView owner;

    TutorGradeItemClickListener(TutorGradeSubjectView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's grade list directly, so that list must match the rows
        // shown.
        TutorConfigModel.TutorGrade grade = owner.gradeAdapter.getGrades().get(position);
        owner.subjectAdapter.setSubjects(grade.subjectList);
        if (owner.listener != null) {
            owner.listener.onGradeSelected(grade.name);
        }
        owner.gradeAdapter.setSelectedPosition(position);
    }
}
