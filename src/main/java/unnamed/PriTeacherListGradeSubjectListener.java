/*
 * Applies a teaching-grade and subject choice to the private teacher list. Both names are
 * converted to numbers and stored on the activity, the list is refreshed, and the filter label is
 * rebuilt and recoloured. The grade popup is dismissed in every case, including a null choice.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;
import com.dranetra.model.GradeSubjectInfo;

/**
 * 私家老师列表年级学科监听器
 */
public class PriTeacherListGradeSubjectListener implements GradeSubjectCallback {

    final PriTeacherListActivity activity;

    public PriTeacherListGradeSubjectListener(PriTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGradeSubjectLoaded(GradeSubjectInfo subjectInfo) {
        if (subjectInfo != null) {
            AppLog.logDebug("PriTeacherListActivity", "POP:" + subjectInfo.toString());
            // Uses the teaching grade rather than the plain grade, so teachingGradeToNum is the
            // matching converter.
            PriTeacherListActivity.setGradeSubject(activity, GradeSubjectFactory.teachingGradeToNum(subjectInfo.getTeachingGrade()));
            PriTeacherListActivity.setSubject(activity, GradeSubjectFactory.subjectNameToNum(subjectInfo.getSubject()));
            AppLog.logDebug("PriTeacherListActivity", "gradeNum:" + PriTeacherListActivity.getGradeSubject(activity) + " subjectNum:" + PriTeacherListActivity.getSubject(activity) + "可授年级 teachgrade:" + subjectInfo.getTeachingGrade() + " 科目:" + subjectInfo.getSubject());
            // Refreshes only after both numbers are stored, so the request sees the new grade and
            // subject.
            activity.requestData(ListAction.refresh);
            String grade = subjectInfo.getTeachingGrade();
            String subject = subjectInfo.getSubject();
            if (StringUtil.isBlank(grade)) {
                grade = "";
            }
            if (StringUtil.isBlank(subject)) {
                subject = "";
            }
            // When both names equal GradeSubjectInfo.all, the label becomes the grade text
            // followed by 科目; otherwise it is the grade followed by the subject.
            String single = GradeSubjectInfo.all.equals(grade) && GradeSubjectInfo.all.equals(subject) ? "科目" : subject;
            PriTeacherListActivity.getGradeSubText(activity).setText(grade + single);
            // Uses the same colour the popup dismiss listener applies, so the label looks alike
            // after either path.
            PriTeacherListActivity.getGradeSubText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        }
        PriTeacherListActivity.dismissGradePopupStatic(activity);
    }

}
