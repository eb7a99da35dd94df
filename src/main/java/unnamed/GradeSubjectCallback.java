package unnamed;

import com.dranetra.model.GradeSubjectInfo;

/**
 * Told the grade and subject picked in a grade/subject chooser.
 */
public interface GradeSubjectCallback {
    void onGradeSubjectLoaded(GradeSubjectInfo info);
}
