/*
 * Turns a tap in the area list into an AreaSelectEvent carrying the tapped area's id and a level
 * taken from the fragment's area type, and posts it on the default EventBus.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.fragments.AreaFragment;
import com.dranetra.model.AreaModel;

import de.greenrobot.event.EventBus;

public class AreaItemClickListener implements AdapterView.OnItemClickListener {
	
	final AreaFragment fragment;
	
	public AreaItemClickListener(AreaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		AreaSelectEvent event = new AreaSelectEvent();
		
		// The list position is one ahead of the adapter index, so position 1 reads the first item.
		event.areaId = ((AreaModel) AreaFragment.getAdapter(fragment).getItems().get(position - 1)).area_id;

		// Area type 0 maps to PROVINCE, 1 to CITY, and any other value to SCHOOL.
		if (AreaFragment.getAreaType(fragment) == 0) {
			event.level = AreaSelectEvent.AreaLevel.PROVINCE;
		} else if (AreaFragment.getAreaType(fragment) == 1) {
			event.level = AreaSelectEvent.AreaLevel.CITY;
		} else {
			event.level = AreaSelectEvent.AreaLevel.SCHOOL;
		}
		
		EventBus.getDefault().post(event);
	}
}
