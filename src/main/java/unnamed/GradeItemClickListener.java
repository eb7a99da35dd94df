/*
 * Handles a click on a grade row in GradeSubjectView. It points the owner's subject adapter at the
 * subject list cached for that grade, then moves the grade selection to the clicked item and
 * redraws the grade rows. Each grade has its own list on the owner view. GradeSubjectBuilder
 * builds that list the first time it is needed, and later clicks reset it in place.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.GradeSubjectInfo;

import java.util.Iterator;

class GradeItemClickListener implements View.OnClickListener {
    /**
     * The grade adapter that created this listener; its owner holds the per-grade subject caches,
     * the grades list and the subject adapter.
     */
    final GradeSubjectView.GradeAdapter holder;
    /**
     * The grade item of the row this listener was bound to, captured when the row was drawn.
     */
    final GradeSubjectInfo info;

    GradeItemClickListener(GradeSubjectView.GradeAdapter holder, GradeSubjectInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String grade = info.getGrade();
        // A blank grade skips the subject swap entirely, but the grade highlight below still moves
        // to the clicked item.
        if (StringUtil.isNotBlank(grade)) {
            if (GradeSubjectInfo.xiaoxue.equals(grade)) {
                // Reusing the cached items keeps the same objects on screen; clearing their flags
                // means a subject picked on an earlier visit is not shown as picked.
                if (holder.owner.xiaoxueSubjects != null && holder.owner.xiaoxueSubjects.size() > 0) {
                    for (GradeSubjectInfo item : holder.owner.xiaoxueSubjects) {
                        item.setGrade(grade);
                        item.setSelected(GradeSubjectInfo.not_Selected);
                    }
                } else {
                    holder.owner.xiaoxueSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
                }
                holder.owner.subjectAdapter.setSubjects(holder.owner.xiaoxueSubjects);
            } else if (GradeSubjectInfo.chuyi.equals(grade)) {
                if (holder.owner.chuyiSubjects != null && holder.owner.chuyiSubjects.size() > 0) {
                    for (GradeSubjectInfo item : holder.owner.chuyiSubjects) {
                        item.setGrade(grade);
                        item.setSelected(GradeSubjectInfo.not_Selected);
                    }
                } else {
                    holder.owner.chuyiSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
                }
                holder.owner.subjectAdapter.setSubjects(holder.owner.chuyiSubjects);
            } else if (GradeSubjectInfo.chuer.equals(grade)) {
                if (holder.owner.chuerSubjects != null && holder.owner.chuerSubjects.size() > 0) {
                    for (GradeSubjectInfo item : holder.owner.chuerSubjects) {
                        item.setGrade(grade);
                        item.setSelected(GradeSubjectInfo.not_Selected);
                    }
                } else {
                    holder.owner.chuerSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
                }
                holder.owner.subjectAdapter.setSubjects(holder.owner.chuerSubjects);
            } else {
                if (holder.owner.chusanSubjects != null && holder.owner.chusanSubjects.size() > 0) {
                    for (GradeSubjectInfo item : holder.owner.chusanSubjects) {
                        item.setGrade(grade);
                        item.setSelected(GradeSubjectInfo.not_Selected);
                    }
                } else {
                    holder.owner.chusanSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
                }
                holder.owner.subjectAdapter.setSubjects(holder.owner.chusanSubjects);
            }
        }
        // Every grade is cleared first and only the clicked one is flagged after, so exactly the
        // clicked row ends up highlighted among these items.
        for (Iterator iterator = holder.owner.grades.iterator(); iterator.hasNext();) {
            GradeSubjectInfo item = (GradeSubjectInfo) iterator.next();
            item.setSelected(GradeSubjectInfo.not_Selected);
        }
        info.setSelected(GradeSubjectInfo.is_Selected);
        // Redraws only the grade rows; the subject list is handed over through setSubjects above.
        holder.notifyDataSetChanged();
    }
}
