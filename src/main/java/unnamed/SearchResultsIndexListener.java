/*
 * Maps a click on the result index to the answer pager: index i selects page i, so the index and
 * the pager must list results in the same order.
 */
package unnamed;

import com.dranetra.activity.SearchResultsActivity;
import com.dranetra.views.SearchResultIndex;

public class SearchResultsIndexListener implements SearchResultIndex.ItemClickListener {
    final SearchResultsActivity activity;

    public SearchResultsIndexListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        SearchResultsActivity.getAnswerViewPager(activity).setCurrentItem(index);
    }
}
