/*
 * Item click handler for the service sort dropdown of PriTeacherSearchResultActivity. It copies
 * the chosen item's text into the service label and marks that position selected in the adapter.
 * It then closes the popup, maps the position to a sort filter, shows the loading dialog and
 * requests the results again from page 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class PriTeacherDropdownItemClickListener implements AdapterView.OnItemClickListener {

    final PriTeacherSearchResultActivity activity;
    final CompositionSelectAdapter adapter;

    public PriTeacherDropdownItemClickListener(PriTeacherSearchResultActivity activity, CompositionSelectAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        PriTeacherSearchResultActivity.getServiceText(activity).setText(adapter.getItem(position).toString());
        PriTeacherSearchResultActivity.getServiceText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        adapter.setSelectedIndex(position);
        PriTeacherSearchResultActivity.getServicePopup(activity).dismiss();

        // Position 0 clears the filter, 1 sets "2" and 2 sets "3"; any other position keeps the
        // previous filter value.
        switch (position) {
            case 0:
                PriTeacherSearchResultActivity.setSortFilter(activity, "");
                break;
            case 1:
                PriTeacherSearchResultActivity.setSortFilter(activity, "2");
                break;
            case 2:
                PriTeacherSearchResultActivity.setSortFilter(activity, "3");
                break;
        }

        DialogManager.getInstance().show(activity);
        // Resetting the page index before the request makes each new sort start from the first
        // page.
        PriTeacherSearchResultActivity.setPageIndex(activity, 1);
        PriTeacherSearchResultActivity.requestPage(activity, PriTeacherSearchResultActivity.getPageIndex(activity));
    }
}
