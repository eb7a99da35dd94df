/*
 * Applies one loaded page of favorites to the collection list. Page 1 replaces the items, or shows
 * the empty state when nothing came back, and later pages append. It then sets the pull mode from
 * the page size and ends any refresh in progress.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.MyCollectionActivity;
import com.dranetra.model.MyFavoritesModel;

import java.util.List;

public class FavoritesPageCallback extends FavoritesListTask {

	final MyCollectionActivity activity;

	public FavoritesPageCallback(final MyCollectionActivity activity, String subject, int page, int pageSize) {
		super(subject, page, pageSize);
		this.activity = activity;
	}
	
	@Override
	protected void onFavoritesLoaded(List<MyFavoritesModel> favorites, int code) {
		DialogManager.getInstance().dismiss();
		if (MyCollectionActivity.getPage(activity) == 1) {
			if (favorites == null || favorites.size() == 0) {
				MyCollectionActivity.getCustomListView(activity).showNoData();
			} else {
				MyCollectionActivity.getCustomListView(activity).showList();
				MyCollectionActivity.getAdapter(activity).setItems(favorites);
				MyCollectionActivity.getListView(activity).setSelection(0);
			}
		} else {
			// Pages after the first append the results directly, with no empty-state check.
			MyCollectionActivity.getAdapter(activity).appendItems(favorites);
		}
		// A full page means more items may follow
		if (favorites != null && favorites.size() == 10) {
			// BOTH allows pull-up to load the next page; exactly 10 items turns it on, while a
			// page of 7 leaves the mode unchanged.
			MyCollectionActivity.getListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
		}
		if (MyCollectionActivity.getListView(activity).isRefreshing()) {
			MyCollectionActivity.getListView(activity).onRefreshComplete();
		}
		if (favorites == null || favorites.size() == 0) {
			// A null or empty result limits pulling to refresh from the start, so pull-up no
			// longer asks for more pages.
			MyCollectionActivity.getListView(activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

}
