/*
 * Item click handler for the challenge filter list. It labels the challenge button, marks the
 * selection on the adapter passed to the constructor and closes the popup. It then stores the row
 * position as the grade filter, shows the loading dialog and reloads the records.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityPKRecord;

public class RecordSortItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityPKRecord activity;
    final ActivityPKRecord.ChallengeResultAdapter sortAdapter;

    public RecordSortItemClickListener(ActivityPKRecord activity, ActivityPKRecord.ChallengeResultAdapter adapter) {
        this.activity = activity;
        this.sortAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.challengeButton.setText(position == 0 ? "全部挑战" : sortAdapter.getItem(position).toString());
        sortAdapter.setSelectedIndex(position);
        ActivityPKRecord.getChallengeWindow(activity).dismiss();

        // The filter is the row index as a string; for example, row 2 gives "2". The course filter
        // chosen in the other list is kept.
        activity.filterGrade = "" + position;

        DialogManager.getInstance().show(activity);
        ActivityPKRecord.getListView(activity).setRefreshing(false);
        activity.loadRecords(ListAction.refresh, activity.filterCourse, activity.filterGrade);
    }


}
