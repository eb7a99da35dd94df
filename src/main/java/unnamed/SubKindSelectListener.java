/*
 * Turns a second-level menu pick into a new article query on ActivityEnglishComp. The shared
 * requestParams are updated in place before they are passed to doRequestArticles.
 */
package unnamed;

import com.dranetra.activity.ActivityEnglishComp;

public class SubKindSelectListener implements TwoLevelMenu.OnLevel2Callback {

    final ActivityEnglishComp activity;

    public SubKindSelectListener(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onLevel2Selected(TwoLevelMenu menu, Object sel) {
        SelectableNode node = (SelectableNode) sel;
        node.selected = true;
        ActivityEnglishComp.getKindText(activity).setText(node.getName());
        ActivityEnglishComp.getKindPopup(activity).dismiss();
        // The page goes back to 1 so that results for the new genre start from their first page.
        activity.requestParams.page = 1;
        activity.requestParams.genre = node.code;
        ActivityEnglishComp.doRequestArticles(activity, activity.requestParams);
    }
}
