/*
 * Applies one page of article search results to the search screen. The first article's language
 * picks the header through uiHandler. If that language differs from what the adapter already
 * holds, the adapter is cleared and the page reset to 1. After the loading dialog is dismissed, a
 * null first page shows a no-data state, page 1 replaces the items and later pages append. The
 * pull mode is then set from the size of the result.
 */
package unnamed;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.ArticleSearchResultActivity;
import com.dranetra.model.ArticleSearchModel;

import java.util.List;

public class SearchResultLoadCallback extends GetArticleSearchTask {

    final ArticleSearchResultActivity activity;
    
    public SearchResultLoadCallback(ArticleSearchResultActivity activity, int page, int pageSize) {
        super(page, pageSize);
        this.activity = activity;
    }

    @Override
    protected void onArticlesLoaded(List<ArticleSearchModel> articles, int code) {
        
        if (articles != null && articles.size() > 0) {
            ArticleSearchModel model = articles.get(0);
            // Language "1" sends message 1 and any other value sends 2.
            if (model.language.equals("1")) {
                activity.uiHandler.sendEmptyMessage(1);
            } else {
                activity.uiHandler.sendEmptyMessage(2);
            }
            
            ArticleSearchModel mod = null;
            // Reading item 0 of an empty adapter throws. The catch leaves mod null, which skips
            // the language comparison below.
            try {
                mod = ArticleSearchResultActivity.getResultAdapter(activity).getItems().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Example: items of language "2" are on screen and page 3 arrives in language "1". The
            // items are dropped and the page becomes 1, so the branch below uses setItems instead
            // of appendItems.
            if (mod != null && !mod.language.equals(model.language)) {
                ArticleSearchResultActivity.getResultAdapter(activity).clearItems();
                ArticleSearchResultActivity.setPageIndex(activity, 1);
            }
        }
        
        DialogManager.getInstance().dismiss();
        
        // Only a null list on page 1 takes this branch. An empty, non-null list on page 1 goes to
        // the else branch and gets showNoDataTips there.
        if (articles == null && ArticleSearchResultActivity.getPageIndex(activity) == 1) {
            // If all four filter keys are blank, the no-data tips for the search key are shown and
            // the header is hidden. If any filter is set, the header stays visible, a fixed
            // no-match message is shown and the goto link is hidden.
            if (StringUtil.isBlank(ArticleSearchResultActivity.getGenreEnKey(activity))
                    && StringUtil.isBlank(ArticleSearchResultActivity.getGradeKey(activity))
                    && StringUtil.isBlank(ArticleSearchResultActivity.getGenreKey(activity))
                    && StringUtil.isBlank(ArticleSearchResultActivity.getNumberWordsKey(activity))) {
                ArticleSearchResultActivity.showNoDataTips(activity, ArticleSearchResultActivity.getSearchKey(activity));
                ArticleSearchResultActivity.getHeadView(activity).setVisibility(View.GONE);
            } else {
                ArticleSearchResultActivity.getHeadView(activity).setVisibility(View.VISIBLE);
                ArticleSearchResultActivity.getCustomListView(activity).getNoDataTextView().setText("没有符合相关条件的作文哦！");
                ArticleSearchResultActivity.getCustomListView(activity).getGotoTextView().setVisibility(View.GONE);
            }
            ArticleSearchResultActivity.getCustomListView(activity).showNoData();
            ArticleSearchResultActivity.getRefreshListView(activity).onRefreshComplete();
        } else {
            ArticleSearchResultActivity.getHeadView(activity).setVisibility(View.VISIBLE);
            if (ArticleSearchResultActivity.getPageIndex(activity) == 1) {
                if (articles == null || articles.size() == 0) {
                    ArticleSearchResultActivity.showNoDataTips(activity, ArticleSearchResultActivity.getSearchKey(activity));
                    ArticleSearchResultActivity.getCustomListView(activity).showNoData();
                } else {
                    ArticleSearchResultActivity.getCustomListView(activity).showList();
                    ArticleSearchResultActivity.getResultAdapter(activity).setItems(articles);
                    ArticleSearchResultActivity.getRefreshListView(activity).setSelection(0);
                }
            } else {
                ArticleSearchResultActivity.getResultAdapter(activity).appendItems(articles);
            }
            
            // Example with a page size of 20: exactly 20 articles enable both pull directions.
            // Seven articles leave the mode unchanged, and zero or null switch it to
            // PULL_FROM_START below.
            if (articles != null && articles.size() == ArticleSearchResultActivity.getPageSize(activity)) {
                ArticleSearchResultActivity.getRefreshListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
            }
            
            // onRefreshComplete is called only while a refresh is actually running.
            if (ArticleSearchResultActivity.getRefreshListView(activity).isRefreshing()) {
                ArticleSearchResultActivity.getRefreshListView(activity).onRefreshComplete();
            }
            // This check runs after the full-page check, so an empty result ends in
            // pull-from-start mode.
            if (articles == null || articles.size() == 0) {
                ArticleSearchResultActivity.getRefreshListView(activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

}
