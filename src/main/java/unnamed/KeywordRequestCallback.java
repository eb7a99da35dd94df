/*
 * Receives the hot-topic page requested by ArticleHelperAdapter.requestHotTopics. It dismisses the
 * loading dialog, writes the items into the adapter's current keywordAdapter and shows a
 * no-network toast when errno is non-zero.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.model.ArticleKeywordModel;

import java.util.List;

class KeywordRequestCallback extends GetArticleKeywordTask {

	final ArticleHelperAdapter adapter;
	KeywordRequestCallback(ArticleHelperAdapter adapter,int page, int pageSize,
			String keyword) {
		super(page, pageSize, keyword);
		this.adapter=adapter;
	}

	@Override
	protected void onKeywordsLoaded(List<ArticleKeywordModel> items, int errno) {
		DialogManager.getInstance().dismiss();
		// Items are applied even on error; a null list just empties the grid.
		adapter.keywordAdapter.addItems(items);
		if (errno != 0) {
			String toast = adapter.context.getString(R.string.searchresults_nonet_desc);
			ToastUtil.showShortToast(toast);
		}
	}
	
}
