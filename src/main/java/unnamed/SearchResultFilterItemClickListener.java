/*
 * Handles a pick in the sort list of the search result screen. It shows the chosen item as the
 * header label, marks it selected and closes the popup. It then maps the list position to a filter
 * code stored as the activity's extra filter, and reloads results from page 1 behind a progress
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class SearchResultFilterItemClickListener implements AdapterView.OnItemClickListener
{
    final PriTeacherSearchResultActivity activity;
    final CompositionSelectAdapter adapter;

    public SearchResultFilterItemClickListener(PriTeacherSearchResultActivity act,CompositionSelectAdapter adap)
    {
        activity=act;
        adapter=adap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id)
    {
        // The label text comes from the adapter item at the clicked position, so the label always
        // matches the row just tapped.
        PriTeacherSearchResultActivity.getSmartSortText(activity).setText(adapter.getItem(position).toString());
        PriTeacherSearchResultActivity.getSmartSortText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        adapter.setSelectedIndex(position);
        PriTeacherSearchResultActivity.getSortPopup(activity).dismiss();

        // Positions 0 to 5 each map to one code; position 0 stores an empty string. Any other
        // position leaves the previous extra filter in place but still reloads.
        switch (position)
        {
            case 0:
                PriTeacherSearchResultActivity.setExtraFilter(activity, "");
                break;
            case 1:
                PriTeacherSearchResultActivity.setExtraFilter(activity, "4");
                break;
            case 2:
                PriTeacherSearchResultActivity.setExtraFilter(activity, "5");
                break;
            case 3:
                PriTeacherSearchResultActivity.setExtraFilter(activity, "1");
                break;
            case 4:
                PriTeacherSearchResultActivity.setExtraFilter(activity, "2");
                break;
            case 5:
                PriTeacherSearchResultActivity.setExtraFilter(activity, "3");
                break;
        }

        // fetch data from first page
        DialogManager.getInstance().show(activity);
        // Page index is reset before the request so the response is handled as a first page, which
        // replaces the list rather than appending.
        PriTeacherSearchResultActivity.setPageIndex(activity, 1);
        PriTeacherSearchResultActivity.requestPage(activity, PriTeacherSearchResultActivity.getPageIndex(activity));
    }
}
