/*
 * Article search request that merges each returned page into the fragment's article list. It also
 * updates the pull-to-refresh view, its load-more mode and the empty-state layout.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.view.View;

import com.dranetra.fragments.CollectionCompostionFragment;
import com.dranetra.model.ArticleSearchModel;

import java.util.List;

public class CollectionArticleListCallback extends ArticleSearchRequest {

    final CollectionCompostionFragment fragment;

    public CollectionArticleListCallback(CollectionCompostionFragment fragment, String themes, String grade, String genre, String wordLowerLimit, String wordUpperLimit, String page) {
        super(themes, grade, genre, wordLowerLimit, wordUpperLimit, page);
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<ArticleSearchModel> list) {
        DialogManager.getInstance().dismiss();
        // Page 1 replaces the list; later pages append to it.
        if (fragment.searchParams.page == 1) {
            fragment.articles.clear();
            fragment.listAdapter.notifyDataSetChanged();
        }
        fragment.articles.addAll(list);
        // A total not divisible by 20 is taken as a short last page, so pulling up is turned off.
        // For example, 45 articles leave 5, and only pull-from-start remains.
        if (fragment.articles.size() % 20 != 0) {
            CollectionCompostionFragment.getRefreshListView(fragment).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // An empty page also stops pulling up. This covers totals such as 40, which the check
        // above lets through.
        if (list.size() == 0) {
            CollectionCompostionFragment.getRefreshListView(fragment).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        CollectionCompostionFragment.getRefreshListView(fragment).onRefreshComplete();
        if (fragment.searchParams.page == 1) {
            CollectionCompostionFragment.getRefreshListView(fragment).setSelection(1);
        }
        if (fragment.articles.size() == 0) {
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataLayout.setVisibility(View.INVISIBLE);
        }
        fragment.listAdapter.notifyDataSetChanged();
    }

}
