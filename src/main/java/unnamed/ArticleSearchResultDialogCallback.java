/*
 * Handles picking a second-level genre in the two-level menu on the search result screen. It shows
 * the genre's name and reloads results filtered by its code.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultDialogCallback implements TwoLevelMenu.OnLevel2Callback {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultDialogCallback(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLevel2Selected(TwoLevelMenu menu, Object data) {
        SelectableNode selectedGradeSub = (SelectableNode) data;
        // The node is marked selected so the menu keeps the choice for later opens.
        selectedGradeSub.selected = true;
        String label = selectedGradeSub.getName();
        ArticleSearchResultActivity.getGenreEnText(activity).setText(label);
        // The popup closes before the loading dialog is shown.
        activity.genreMenuPopup.dismiss();

        //加载数据
        DialogManager.getInstance().show(activity);
        // The page resets to 1 before the genre key is set and loading starts, so filtered results
        // begin at the first page.
        ArticleSearchResultActivity.setPageIndex(activity, 1);
        ArticleSearchResultActivity.setGenreEnKey(activity, selectedGradeSub.code);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }
}
