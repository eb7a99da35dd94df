/*
 * Opens the detail screen for a tapped article row by passing its id to ActivityJPZW.openDetail.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityJPZW;
import com.dranetra.model.CompositionModel;

public class JpzwItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityJPZW activity;

    public JpzwItemClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every row item is a CompositionModel; any other item type would throw
        // ClassCastException.
        CompositionModel model = (CompositionModel) parent.getItemAtPosition(position);
        ActivityJPZW.openDetail(this.activity, model.id);
    }
}
