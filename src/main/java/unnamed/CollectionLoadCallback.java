/*
 * Renders one page of favorite questions for CollectionQuestionFragment and sets the
 * pull-to-refresh mode from the page size. Page 1 replaces the adapter contents and scrolls to the
 * top, while later pages append. The loading dialog is dismissed first, whatever the result.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.fragments.CollectionQuestionFragment;
import com.dranetra.model.MyFavoritesModel;

import java.util.List;

public class CollectionLoadCallback extends FavoritesListTask {
    final CollectionQuestionFragment fragment;

    public CollectionLoadCallback(CollectionQuestionFragment fragment, String sub, int page, int size) {
        super(sub, page, size);
        this.fragment = fragment;
    }

    @Override
    protected void onFavoritesLoaded(List<MyFavoritesModel> favoriteList, int code)
    {
        DialogManager.getInstance().dismiss();
        // Page 1 with no items shows the no-data view and leaves the adapter untouched.
        if (CollectionQuestionFragment.getPage(fragment) == 1) {
            if (favoriteList == null || favoriteList.size() == 0) {
                CollectionQuestionFragment.getCustomListView(fragment).showNoData();
            } else {
                CollectionQuestionFragment.getCustomListView(fragment).showList();
                CollectionQuestionFragment.getFavoritesAdapter(fragment).setItems(favoriteList);
                CollectionQuestionFragment.getRefreshListView(fragment).setSelection(0);
            }
        } else {
            CollectionQuestionFragment.getFavoritesAdapter(fragment).appendItems(favoriteList);
        }

        // a full page means more items may follow
        if(favoriteList != null && favoriteList.size() == 10)
        {
            // A page of 4 items skips this and leaves the mode as it was.
            CollectionQuestionFragment.getRefreshListView(fragment).setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Ends the refresh spinner only if one is running, so a first load without a pull does not
        // call onRefreshComplete.
        if(CollectionQuestionFragment.getRefreshListView(fragment).isRefreshing())
        {
            CollectionQuestionFragment.getRefreshListView(fragment).onRefreshComplete();
        }

        if(favoriteList == null || favoriteList.size() == 0)
        {
            // This runs after the full-page check, so an empty or null page always ends with
            // pulling from the start only, which disables pull-up loading.
            CollectionQuestionFragment.getRefreshListView(fragment).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
