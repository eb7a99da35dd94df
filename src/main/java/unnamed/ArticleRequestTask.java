/*
 * Handles one page of compositions for the English composition screen: it merges the page into the
 * activity's article list, then refreshes the adapter, ends the pull-to-refresh and updates the
 * no-data layout.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityEnglishComp;
import com.dranetra.model.CompositionModel;

import java.util.List;

public class ArticleRequestTask extends CompositionListTask {

    final ActivityEnglishComp activity;

    public ArticleRequestTask(ActivityEnglishComp activity, CompositionQuery query) {
        super(query);
        this.activity = activity;
    }

    @Override
    public void onCompositionsLoaded(List<CompositionModel> compositions) {
        DialogManager.getInstance().dismiss();
        List list = ActivityEnglishComp.getArticleList(activity);
        // Page 1 is a fresh load, so the old items are dropped first, while page 2 and later
        // append after what is already shown.
        if (activity.requestParams.page == 1) {
            list.clear();
        }
        list.addAll(compositions);
        ActivityEnglishComp.getListAdapter(activity).notifyDataSetChanged();
        ActivityEnglishComp.getListView(activity).onRefreshComplete();
        // Tested on the merged list, not on this page, so an empty page 3 after two filled pages
        // keeps the no-data layout hidden.
        ActivityEnglishComp.getNoDataLayout(activity).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
