package unnamed;

import android.view.View;

import com.dranetra.model.GradeSubjectInfo;

import java.util.Iterator;

class SubjectItemClickListener implements View.OnClickListener {
    final GradeSubjectView.SubjectAdapter holder;
    final GradeSubjectInfo info;

    SubjectItemClickListener(GradeSubjectView.SubjectAdapter holder, GradeSubjectInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Single selection: all subjects are cleared before info is marked. The list is redrawn
        // before the owner's listener hears of the pick.
        for (Iterator iterator = holder.subjects.iterator(); iterator.hasNext();) {
            GradeSubjectInfo item = (GradeSubjectInfo) iterator.next();
            item.setSelected(GradeSubjectInfo.not_Selected);
        }
        info.setSelected(GradeSubjectInfo.is_Selected);
        holder.notifyDataSetChanged();
        // The listener is optional. With none set, a click only moves the highlight.
        if (holder.owner.selectSubjectListener != null) {
            holder.owner.selectSubjectListener.onGradeSubjectLoaded(info);
        }
    }
}
