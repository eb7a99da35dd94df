/*
 * Opens an article's detail when a list row is clicked. It takes the row's ArticleSearchModel from
 * the adapter view and passes its id to the fragment's showArticleDetail.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.fragments.CollectionCompostionFragment;
import com.dranetra.model.ArticleSearchModel;

public class CollectionArticleItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionCompostionFragment fragment;

    public CollectionArticleItemClickListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item in this list is an ArticleSearchModel.
        ArticleSearchModel model = (ArticleSearchModel) parent.getItemAtPosition(position);
        CollectionCompostionFragment.showArticleDetail(fragment, model.id);
    }
}
