/*
 * Switches the search result header between two views according to the message code.
 * SearchResultLoadCallback sends 1 or 2 here, based on the first article's language.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranetra.activity.ArticleSearchResultActivity;

public class ResultViewHandler extends Handler {

    final ArticleSearchResultActivity activity;
    
    public ResultViewHandler(ArticleSearchResultActivity act) {
        this.activity = act;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Code 1 shows getHeadView and hides getHeadEnView. Code 2, and any other value, does the
        // reverse.
        if (msg.what == 1) {
            ArticleSearchResultActivity.getHeadView(activity).setVisibility(View.VISIBLE);
            ArticleSearchResultActivity.getHeadEnView(activity).setVisibility(View.GONE);
        } else {
            ArticleSearchResultActivity.getHeadView(activity).setVisibility(View.GONE);
            ArticleSearchResultActivity.getHeadEnView(activity).setVisibility(View.VISIBLE);
        }
    }
}
