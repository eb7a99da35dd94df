package unnamed;

import com.dranetra.activity.ArticleSearchActivity;
import com.dranetra.model.ArticleKeywordModel;

import java.util.List;

public class ArticleKeywordLoader extends GetArticleKeywordTask {
    final ArticleSearchActivity activity;

    public ArticleKeywordLoader(ArticleSearchActivity activity, int page, int size, String keyword) {
        super(page, size, keyword);
        this.activity =activity;
    }

    @Override
    protected void onKeywordsLoaded(List<ArticleKeywordModel> keywords, int code) {
        // The code is not used here. The list is switched to the keyword adapter, replacing
        // any history shown.
        ArticleSearchActivity.getKeywordAdapter(activity).setKeywords(keywords);
        ArticleSearchActivity.getListView(activity).setAdapter(ArticleSearchActivity.getKeywordAdapter(activity));
    }
}
