/*
 * Handles taps on the search screen's list. When keyword suggestions exist, the tapped suggestion
 * opens results; otherwise a history entry does.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ArticleSearchActivity;
import com.dranetra.model.ArticleKeywordModel;

public class ArticleSearchKeywordClickListener implements AdapterView.OnItemClickListener {
    final ArticleSearchActivity activity;

    public ArticleSearchKeywordClickListener(ArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A non-empty keyword adapter decides which list is treated as tapped, whichever adapter
        // the list currently holds.
        if (ArticleSearchActivity.getKeywordAdapter(activity).getCount() > 0) {
            // Position minus one skips a leading row, so tapping position 1 reads suggestion 0.
            ArticleKeywordModel keyword = ArticleSearchActivity.getKeywordAdapter(activity).getKeywords().get(position - 1);
            ArticleSearchActivity.startResult(activity, keyword.hk_keyword);
        }
        else {
            // Positions at or past the history count are ignored. With 3 entries, position 3 does
            // nothing and position 2 opens entry 1.
            if (position < ArticleSearchActivity.getHistoryAdapter(activity).getCount()) {
                ArticleSearchActivity.startResult(activity, ArticleSearchActivity.getHistoryAdapter(activity).getKeywords().get(position - 1));
            }
        }

    }
}
