/*
 * Handles picking a first-level genre in the two-level menu. A genre with children fills the
 * second-level list with them. A genre without children clears the genre filter and reloads
 * results.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultLoadCallback implements TwoLevelMenu.OnLevel1Callback {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultLoadCallback(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLevel1Selected(TwoLevelMenu menu, Object data) {
        // The menu is shown first on every pick.
        menu.show();
        SelectableNode selectedGrade = (SelectableNode) data;

        //清除二级分类里面的数据
        if (selectedGrade.children != null && selectedGrade.children.size() > 0) {
            activity.genreSubOptions.clear();
            selectedGrade.clearSelection();
            if (activity.defaultGradeItem != null && !activity.defaultGradeItem.equals(selectedGrade)) {
                activity.defaultGradeItem.clearSelection();
            }
            // This genre is remembered so that picking a different parent next time can clear its
            // selection.
            activity.defaultGradeItem = selectedGrade;
            activity.genreSubOptions.addAll(selectedGrade.children);
            activity.genreSubAdapter.notifyDataSetChanged();
        }
        else {
            // With no children, the second level empties and the popup closes. The label resets to
            // "类别", and results reload from page 1 with an empty genre key.
            activity.genreSubOptions.clear();
            activity.genreSubAdapter.notifyDataSetChanged();
            activity.genreMenuPopup.dismiss();
            ArticleSearchResultActivity.getGenreEnText(activity).setText("类别");
            ArticleSearchResultActivity.setPageIndex(activity, 1);
            ArticleSearchResultActivity.setGenreEnKey(activity, "");
            activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
        }
        // Set in both branches, after the list work.
        selectedGrade.checked = true;
    }
}
