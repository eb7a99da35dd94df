/*
 * Completion handler for an area list load: closes the shared progress dialog, then stores the
 * loaded areas on the fragment and passes the same list to its adapter.
 */
package unnamed;

import com.dranetra.fragments.AreaFragment;
import com.dranetra.model.AreaModel;

import java.util.List;

public class AreaLoadCallback extends AreaListTask {
	
	final AreaFragment fragment;
	
	public AreaLoadCallback(AreaFragment fragment,String areaId) {
		super(areaId);
		this.fragment = fragment;
	}

	@Override
	protected void onAreasLoaded(List<AreaModel> dataList, int status) {
		DialogManager.getInstance().dismiss();
		AreaFragment.setAreas(fragment, dataList);
		AreaFragment.getAdapter(fragment).setItems(dataList);
	}
}
