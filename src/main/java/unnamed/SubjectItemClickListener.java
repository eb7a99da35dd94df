/*
 * Handles a click on a subject row in GradeSubjectView. It clears the selected flag on every
 * subject in the adapter's current list, flags the clicked one and redraws. It then passes the
 * chosen item to the owner's selectSubjectListener if one is set.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.GradeSubjectInfo;

import java.util.Iterator;

class SubjectItemClickListener implements View.OnClickListener {
    final GradeSubjectView.SubjectAdapter adapter;
    final GradeSubjectInfo info;

    SubjectItemClickListener(GradeSubjectView.SubjectAdapter adapter, GradeSubjectInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        for (Iterator iterator = adapter.subjects.iterator(); iterator.hasNext();) {
            GradeSubjectInfo item = (GradeSubjectInfo) iterator.next();
            item.setSelected(GradeSubjectInfo.not_Selected);
        }
        info.setSelected(GradeSubjectInfo.is_Selected);
        adapter.notifyDataSetChanged();
        // The flags are updated before this call, so the listener receives info already marked as
        // selected.
        if (adapter.owner.selectSubjectListener != null) {
            adapter.owner.selectSubjectListener.onGradeSubjectLoaded(info);
        }
    }
}
