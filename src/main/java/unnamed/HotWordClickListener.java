/*
 * Starts a composition search for a tapped hot word: logs an analytics event, puts the word's
 * hk_keyword in "search_key" for ArticleSearchResultActivity, and records the same keyword in the
 * search history before starting the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ArticleSearchResultActivity;

class HotWordClickListener implements AdapterView.OnItemClickListener {
	
	final ArticleHelperAdapter adapter;
	HotWordClickListener(ArticleHelperAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(adapter.context, "composition_hotwords");
		Intent intent = new Intent (adapter.context,
				ArticleSearchResultActivity.class);
		// The list comes from the adapter's shared keywordAdapter, the grid bound most recently.
		intent.putExtra ("search_key",
				adapter.keywordAdapter.getItems().get(position).hk_keyword);
		CompositionSearchHistory.getInstance().addHistory(adapter.keywordAdapter.getItems().get(position).hk_keyword, null);
		adapter.context.startActivity (intent);
	}

}
