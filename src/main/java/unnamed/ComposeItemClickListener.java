/*
 * Opens ActivityJPZW for a tapped feature word after logging an analytics event, passing the
 * word's hk_num as "key" and the adapter's keywordTypes as "list".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ActivityJPZW;

import java.io.Serializable;

class ComposeItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleHelperAdapter adapter;

	ComposeItemClickListener(ArticleHelperAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(adapter.context, "composition_composition");
		Intent intent = new Intent(adapter.context,
				ActivityJPZW.class);
		// The position indexes the adapter's shared keywordAdapter, the grid bound most recently.
		intent.putExtra(
				"key",
				adapter.keywordAdapter.getItems().get(position).hk_num);
		intent.putExtra("list",
				(Serializable) adapter.keywordTypes);
		adapter.context.startActivity(intent);
	}

}
