/*
 * Receives the parsed article home data for the helper screen and turns it into list items through
 * the activity's item biz object. It then appends those items to the helper adapter and refreshes
 * the list.
 */
package unnamed;

import com.dranetra.activity.ArticleHelperActivity;
import com.dranetra.model.ArticleHelperItemModel;
import com.dranetra.model.ArticleHomeModel;

import java.util.List;

public class ArticleHelperLoader extends ArticleHomeTask {
    final ArticleHelperActivity activity;

    public ArticleHelperLoader(ArticleHelperActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    protected void onParsed(ArticleHomeModel model) {
        // The loading dialog is dismissed first, even when the model is null, so a failed load
        // does not leave it on screen.
        DialogManager.getInstance().dismiss();
        if (model != null) {
            List<ArticleHelperItemModel> articleHelperItems = ArticleHelperActivity.getItemBiz(activity).getArticleHelperItems(model);
            // Items are appended rather than replacing the old ones, so each call grows the list.
            ArticleHelperActivity.getAdapter(activity).addItems(articleHelperItems);
            ArticleHelperActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
