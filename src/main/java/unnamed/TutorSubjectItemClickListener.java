/*
 * Handles taps in the grade and subject view's subject list, reading the owner's adapter and
 * optional listener directly through package access.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.model.TutorConfigModel;

class TutorSubjectItemClickListener implements AdapterView.OnItemClickListener {
    final TutorGradeSubjectView owner;

    TutorSubjectItemClickListener(TutorGradeSubjectView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the subject list currently shown. The listener is told before the
        // highlight moves.
        TutorConfigModel.TutorSubject subject = owner.subjectAdapter.getSubjects().get(position);
        // With no listener set, the tap still moves the highlight.
        if (owner.listener != null) {
            owner.listener.onSubjectSelected(subject.name);
        }
        owner.subjectAdapter.setSelectedPosition(position);
    }
}
