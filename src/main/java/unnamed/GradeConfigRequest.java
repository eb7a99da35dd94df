/*
 * Loads the tutor config for a TutorGradeSubjectView. When the response code is 0 and a grade list
 * came back, it has the view show its first grade.
 */
package unnamed;

import com.dranetra.model.TutorConfigModel;

class GradeConfigRequest extends TutorConfigTask {
    final TutorGradeSubjectView owner;

    GradeConfigRequest(TutorGradeSubjectView owner) {
        this.owner = owner;
    }

    @Override
    protected void onConfigLoaded(TutorConfigModel config, int responseCode) {
        if (responseCode == 0 && config.gradeList != null) {
            owner.showFirstGrade();
        }
    }
}
