package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;

/**
 * Hands the raw JSON response to the activity's genre-option parser. No parsing happens here.
 */
public class KeywordChangeListener extends TokenRequestTask {
    
    final ArticleSearchResultActivity activity;
    
    public KeywordChangeListener(ArticleSearchResultActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String jsonData) {
        ArticleSearchResultActivity.parseGenreOptions(activity, jsonData);
    }
}
