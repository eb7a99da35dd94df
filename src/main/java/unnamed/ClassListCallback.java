/*
 * Handles a level-one pick in the article screen's two-level kind menu. A node with children fills
 * the activity's sub-kind list and refreshes its adapter. A leaf node clears the sub-kinds,
 * restarts the article request with an empty genre, closes the kind popup and resets the kind
 * label.
 */
package unnamed;

import com.dranetra.activity.ActivityEnglishComp;

public class ClassListCallback implements TwoLevelMenu.OnLevel1Callback {
    final ActivityEnglishComp activity;
    public ClassListCallback(ActivityEnglishComp activity) {
        this.activity = activity;
    }
    @Override
    public void onLevel1Selected(TwoLevelMenu menu, Object data) {
        // The menu is shown again before either branch, so it stays open whichever kind of node
        // was picked.
        menu.show();
        SelectableNode node = (SelectableNode) data;
        if (node.children != null && node.children.size() > 0) {
            activity.subKinds.clear();
            activity.subKinds.addAll(node.children);
            ActivityEnglishComp.getSubKindAdapter(activity).notifyDataSetChanged();
        } else {
            // The page goes back to 1, so the request for the new kind starts from the first page.
            activity.requestParams.page = 1;
            activity.requestParams.genre = "";
            ActivityEnglishComp.doRequestArticles(activity, activity.requestParams);
            activity.subKinds.clear();
            ActivityEnglishComp.getSubKindAdapter(activity).notifyDataSetChanged();
            ActivityEnglishComp.getKindPopup(activity).dismiss();
            // Puts the fixed default text back on the kind label, since no specific sub-kind is
            // now selected.
            ActivityEnglishComp.getKindText(activity).setText("类别");
        }
        // The node is marked checked in both branches, after the list and request work is done.
        node.checked = true;
    }
}
