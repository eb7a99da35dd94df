/*
 * Request callback that hands the response string unchanged to the activity's parseGradeOptions.
 * No parsing is done here.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;

public class GradeChangeListener extends TokenOnlyTask {
    
    final ArticleSearchResultActivity activity;
    public GradeChangeListener(ArticleSearchResultActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String jsonData) {
        ArticleSearchResultActivity.parseGradeOptions(activity, jsonData);
    }
}
