/*
 * Records a course choice: the tapped course text is shown in courseView, saved as selectedCourse
 * and marked selected in the adapter, and the course popup then closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityPK;

/**
 * Listener to handle course selection.
 * 
 */
public class PkChapterItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityPK activity;

    public PkChapterItemClickListener(ActivityPK activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when the adapter is missing or has a null item at that position, so
        // nothing is changed or dismissed.
        if (this.activity.courseAdapter != null && this.activity.courseAdapter.getItem(position) != null) {
            String course = this.activity.courseAdapter.getItem(position).toString();
            this.activity.courseView.setText(course);
            this.activity.selectedCourse = course;
            this.activity.courseAdapter.setSelectedIndex(position);
            this.activity.coursePopup.dismiss();
        }
    }
}
