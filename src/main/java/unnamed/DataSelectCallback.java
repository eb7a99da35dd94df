/*
 * Passes a second-level pick from the grade TwoLevelMenu to the activity's selectFilterItem.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;

public class DataSelectCallback implements TwoLevelMenu.OnLevel2Callback {
    
    final ArticleSearchResultActivity activity;
    public DataSelectCallback(ArticleSearchResultActivity act) {
        this.activity = act;
    }

    @Override
    public void onLevel2Selected(TwoLevelMenu menu, Object level2) {
        // The cast expects every level-2 item to be a SelectableNode, and any other type throws
        // ClassCastException.
        SelectableNode model = (SelectableNode) level2;
        ArticleSearchResultActivity.selectFilterItem(activity, model);
    }
}
