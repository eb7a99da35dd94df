/*
 * Callback for a grade and subject choice on PriTeacherSearchResultActivity. It builds the label
 * from the two names, closes the grade popup and resets the arrow. It then converts both names
 * into numeric filters and requests page 1 with the loading dialog shown.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;
import com.dranetra.model.GradeSubjectInfo;

public class PriTeacherGradeSubjectListener implements GradeSubjectCallback {

    final PriTeacherSearchResultActivity activity;

    public PriTeacherGradeSubjectListener(PriTeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGradeSubjectLoaded(GradeSubjectInfo info) {
        String gradeString = info.getTeachingGrade();
        String subjectString = info.getSubject();

        // Blank names become empty strings, so they add nothing to the label.
        if (StringUtil.isBlank(gradeString)) {
            gradeString = "";
        }

        if (StringUtil.isBlank(subjectString)) {
            subjectString = "";
        }

        // When both names equal GradeSubjectInfo.all, the label shows that value followed by "科目"
        // instead of the value twice.
        if (GradeSubjectInfo.all.equals(gradeString) && GradeSubjectInfo.all.equals(subjectString)) {
            subjectString = "科目";
        }

        PriTeacherSearchResultActivity.getGradeSubjectText(activity).setText(gradeString + subjectString);
        PriTeacherSearchResultActivity.getGradeSubjectText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        PriTeacherSearchResultActivity.getGradePopup(activity).dismiss();
        PriTeacherSearchResultActivity.getGradeSubjectArrow(activity).setImageResource(R.drawable.priteacherlist_up);

        // The teaching grade number goes to the service filter and the subject number to the
        // grade-subject filter, both converted from the raw info values rather than the cleaned
        // label strings.
        PriTeacherSearchResultActivity.setServiceFilter(activity, GradeSubjectFactory.teachingGradeToNum(info.getTeachingGrade()));
        PriTeacherSearchResultActivity.setGradeSubjectFilter(activity, GradeSubjectFactory.subjectNameToNum(info.getSubject()));
        PriTeacherSearchResultActivity.setPageIndex(activity, 1);
        PriTeacherSearchResultActivity.requestPage(activity, PriTeacherSearchResultActivity.getPageIndex(activity));
        DialogManager.getInstance().show(activity);
    }
}
