/*
 * Item click handler for the course filter list. It labels the course button, marks the selection
 * and closes the popup. It then stores the subject number as the course filter, shows the loading
 * dialog and reloads the records using both current filters.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityPKRecord;

public class RecordCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityPKRecord activity;

    public RecordCategoryItemClickListener(ActivityPKRecord activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String courseName = ActivityPKRecord.getCourseAdapter(activity).getItem(position).toString();
        // Row 0 gets the fixed all-subjects label instead of its own item text.
        activity.courseButton.setText(position == 0 ? "全部科目" : courseName);
        ActivityPKRecord.getCourseAdapter(activity).setSelectedIndex(position);
        ActivityPKRecord.getCourseWindow(activity).dismiss();

        activity.filterCourse = GradeSubjectFactory.subjectNameToNum(courseName);
        DialogManager.getInstance().show(activity);
        ActivityPKRecord.getListView(activity).setRefreshing(false);
        // The grade filter last set by the challenge list is passed along too, so both filters
        // apply together.
        activity.loadRecords(ListAction.refresh, activity.filterCourse, activity.filterGrade);
    }
}
