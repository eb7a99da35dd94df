/*
 * Receives a grade and subject choice for the new and hot question screen. It converts both names
 * to numbers, pushes them into both fragments and refreshes each one, then rebuilds the title
 * text. The subject popup is closed even when no choice arrives.
 */
package unnamed;

import com.dranetra.activity.NewHotQuestionActivity;
import com.dranetra.model.GradeSubjectInfo;

/**
 * 新热问题年级学科监听器
 */
public class NewHotQuestionGradeSubjectListener implements GradeSubjectCallback {

    final NewHotQuestionActivity activity;

    public NewHotQuestionGradeSubjectListener(NewHotQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGradeSubjectLoaded(GradeSubjectInfo subjectInfo) {
        if (subjectInfo != null) {
            AppLog.logDebug("NewHotQuestionActivity", "POP:" + subjectInfo.toString());
            // Both fragments get the same grade and subject numbers, so the two tabs always filter
            // alike after a choice.
            NewHotQuestionActivity.getNewQuestionFragment(activity).setGrade(GradeSubjectFactory.gradeToNum(subjectInfo.getGrade()));
            NewHotQuestionActivity.getNewQuestionFragment(activity).setSubject(GradeSubjectFactory.subjectNameToNum(subjectInfo.getSubject()));
            NewHotQuestionActivity.getNewQuestionFragment(activity).requestData(ListAction.refresh);
            NewHotQuestionActivity.getHotQuestionFragment(activity).setGrade(GradeSubjectFactory.gradeToNum(subjectInfo.getGrade()));
            NewHotQuestionActivity.getHotQuestionFragment(activity).setSubject(GradeSubjectFactory.subjectNameToNum(subjectInfo.getSubject()));
            NewHotQuestionActivity.getHotQuestionFragment(activity).requestData(ListAction.refresh);
            String grade = subjectInfo.getGrade();
            String subject = subjectInfo.getSubject();
            // Blank grade and subject names are replaced by empty strings before the title is
            // built.
            if (StringUtil.isBlank(grade)) {
                grade = "";
            }
            if (StringUtil.isBlank(subject)) {
                subject = "";
            }
            // When both names equal GradeSubjectInfo.all, the title is the grade text followed by
            // 问题 instead of the subject; otherwise it is the grade followed by the subject.
            String titleSuffix = GradeSubjectInfo.all.equals(grade) && GradeSubjectInfo.all.equals(subject) ? "问题" : subject;
            NewHotQuestionActivity.getGradeTitleText(activity).setText(grade + titleSuffix);
        }
        // Sits outside the null check, so a null choice still closes the popup.
        NewHotQuestionActivity.closeSubjectPopup(activity);
    }

}
