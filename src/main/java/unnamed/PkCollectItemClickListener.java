/*
 * Item click handler for the subject selection list. It updates the title and the selected index,
 * then closes the popup. It sets the keyword from the subject name and resets paging to 1. Last,
 * it shows the loading dialog and requests the list again.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityPKCollect;

public class PkCollectItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityPKCollect activity;

    public PkCollectItemClickListener(ActivityPKCollect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String courseName = ActivityPKCollect.getSelectionAdapter(activity).getItem(position).toString();
        // Row 0 shows a fixed all-subjects title instead of its own item text.
        ActivityPKCollect.getTitleView(activity).setText(position == 0 ? "全部科目" : courseName);
        ActivityPKCollect.getSelectionAdapter(activity).setSelectedIndex(position);
        ActivityPKCollect.getSelectionPopup(activity).dismiss();
        ActivityPKCollect.setKeyword(activity, GradeSubjectFactory.subjectNameToNum(courseName));
        // Paging restarts at 1 so the newly filtered list loads from its first page.
        ActivityPKCollect.setPage(activity, 1);

        DialogManager.getInstance().show(activity);
        activity.requestList();
    }

}
