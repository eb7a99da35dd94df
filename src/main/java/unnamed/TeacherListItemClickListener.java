/*
 * Handles a pick in the service popup of the teacher list. It labels the header with the chosen
 * item, marks it selected, closes the popup, maps the position to a service-type code and then
 * refreshes the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

public class TeacherListItemClickListener implements AdapterView.OnItemClickListener
{
    final PriTeacherListActivity activity;
    final CompositionSelectAdapter adapter;

    public TeacherListItemClickListener(PriTeacherListActivity act,CompositionSelectAdapter adap)
    {
        activity=act;
        adapter=adap;
    }


    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id)
    {
        PriTeacherListActivity.getServiceText(activity).setText(adapter.getItem(position).toString());
        PriTeacherListActivity.getServiceText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        adapter.setSelectedIndex(position);
        PriTeacherListActivity.getServicePopup(activity).dismiss();
        // Only positions 0 to 2 are mapped, and position 0 sets an empty string. Any other
        // position keeps the previous service type.
        switch(position)
        {
            case 0:
                PriTeacherListActivity.setServiceType(activity, "");
                break;
            case 1:
                PriTeacherListActivity.setServiceType(activity, "2");
                break;
            case 2:
                PriTeacherListActivity.setServiceType(activity, "3");
                break;
        }
        // Runs after the service type is set, so the refresh already uses the new value.
        activity.requestData(ListAction.refresh);
    }
}
