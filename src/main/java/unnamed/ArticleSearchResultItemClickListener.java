/*
 * Opens the article detail screen for a tapped search result, passing that result's id as the
 * "art_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ArticleDetailActivity;
import com.dranetra.activity.ArticleSearchResultActivity;
import com.dranetra.model.ArticleSearchModel;

public class ArticleSearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultItemClickListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(activity, ArticleDetailActivity.class);
        // The list position is one ahead of the item index, so position 1 opens item 0.
        detailIntent.putExtra("art_id", ((ArticleSearchModel)ArticleSearchResultActivity.getResultAdapter(activity).getItems().get(position - 1)).id);
        activity.startActivity(detailIntent);
    }
}
