/*
 * Opens ActivityEnglishComp for a tapped English word after logging an analytics event, passing
 * its key and value as "key" and "word" and the adapter's englishTypes as "list".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ActivityEnglishComp;
import com.dranetra.model.EnArticleModel;

import java.io.Serializable;

class EnglishCompClickListener implements AdapterView.OnItemClickListener {


	final ArticleHelperAdapter adapter;
	EnglishCompClickListener(ArticleHelperAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(adapter.context, "composition_englishcomposition");
		Intent intent = new Intent(adapter.context,
				ActivityEnglishComp.class);
		// If the tapped item is not an EnArticleModel, the cast fails and the exception is
		// printed. The activity still starts, with whatever extras were set before the failure.
		try {
			intent.putExtra("key",
					((EnArticleModel) adapter.keywordAdapter.getItems().get(position)).key);
			intent.putExtra("word",
					((EnArticleModel) adapter.keywordAdapter.getItems().get(position)).value);
			intent.putExtra("list",
					(Serializable) adapter.englishTypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.context.startActivity(intent);
	}

}
