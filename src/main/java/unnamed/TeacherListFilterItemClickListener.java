/*
 * Handles a pick in the sort popup of the teacher list. It shows the chosen item as the sort
 * label, marks it selected and closes the popup. It then maps the position to a sort-type code and
 * asks the activity to refresh its data.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

public class TeacherListFilterItemClickListener implements AdapterView.OnItemClickListener
{
    final PriTeacherListActivity activity;
    final CompositionSelectAdapter adapter;

    public TeacherListFilterItemClickListener(PriTeacherListActivity act,CompositionSelectAdapter adap)
    {
        activity=act;
        adapter=adap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id)
    {
        PriTeacherListActivity.getSortText(activity).setText(adapter.getItem(position).toString());
        PriTeacherListActivity.getSortText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        // Stores the selection in the adapter, so the popup highlights this row the next time it
        // opens.
        adapter.setSelectedIndex(position);
        PriTeacherListActivity.getSortPopup(activity).dismiss();

        // Positions 0 to 5 each set one code, and position 0 sets an empty string. Any other
        // position keeps the previous sort type, but the refresh below still runs.
        switch(position)
        {
            case 0:
                PriTeacherListActivity.setSortType(activity,"");
                break;
            case 1:
                PriTeacherListActivity.setSortType(activity,"4");
                break;
            case 2:
                PriTeacherListActivity.setSortType(activity,"6");
                break;
            case 3:
                PriTeacherListActivity.setSortType(activity,"1");
                break;
            case 4:
                PriTeacherListActivity.setSortType(activity,"2");
                break;
            case 5:
                PriTeacherListActivity.setSortType(activity,"3");
                break;
        }
        // Runs after the sort type is set, so the refresh request already uses the new value.
        activity.requestData(ListAction.refresh);
    }
}
