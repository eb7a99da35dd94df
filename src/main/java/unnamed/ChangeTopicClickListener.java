/*
 * Shows the loading dialog over the adapter's Activity context and requests a new hot-topic page;
 * KeywordRequestCallback dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class ChangeTopicClickListener implements View.OnClickListener {


	final ArticleHelperAdapter adapter;
	ChangeTopicClickListener(ArticleHelperAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		DialogManager.getInstance().show((Activity) adapter.context);
		adapter.requestHotTopics();
	}

	
}
