/*
 * Handles a first-level pick in the grade TwoLevelMenu of the article search screen. A node with
 * children fills gradeSubOptions with them and becomes defaultGenreItem. A leaf node clears the
 * grade filter and reloads page one. In both cases the picked node ends up checked.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;

public class DataLoadCallback implements TwoLevelMenu.OnLevel1Callback {

    final ArticleSearchResultActivity activity;
    
    public DataLoadCallback(ArticleSearchResultActivity act) {
        this.activity = act;
    }

    @Override
    public void onLevel1Selected(TwoLevelMenu menu, Object level1) {
        menu.show();
        SelectableNode model = (SelectableNode) level1;
        if (model.children != null && model.children.size() > 0) {

            activity.gradeSubOptions.clear();
            // clearSelection runs on the new node, and also on the previous defaultGenreItem when
            // that is a different node, so selection state from an earlier branch is dropped.
            model.clearSelection();
            if (activity.defaultGenreItem != null && !activity.defaultGenreItem.equals(model)) {
                activity.defaultGenreItem.clearSelection();
            }
            
            activity.defaultGenreItem = model;
            activity.gradeSubOptions.addAll(model.children);
            activity.gradeSubAdapter.notifyDataSetChanged();
        } else {
            // A leaf means no grade filter: the sub-list is emptied, the popup closed, the label
            // reset to its default caption, gradeKey set to empty and the page set to 1, all
            // before loading.
            activity.gradeSubOptions.clear();
            activity.gradeSubAdapter.notifyDataSetChanged();
            activity.gradeMenuPopup.dismiss();
            ArticleSearchResultActivity.getGradeEnText(activity).setText("年级");
            ArticleSearchResultActivity.setPageIndex(activity, 1);
            ArticleSearchResultActivity.setGradeKey(activity, "");
            activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
        }
        // This runs after both branches, including after clearSelection has run on this node.
        model.checked = true;
    }
}
