/*
 * Handles a first-level grade choice in the two-level menu. A grade with children fills the second
 * level. A grade without children clears the grade filter, reloads articles from page one and
 * closes the popup.
 */
package unnamed;

import com.dranetra.activity.ActivityEnglishComp;

public class GradeSelectListener implements TwoLevelMenu.OnLevel1Callback {

    final ActivityEnglishComp activity;

    public GradeSelectListener(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onLevel1Selected(TwoLevelMenu menu, Object selected) {
        menu.show();
        SelectableNode node = (SelectableNode) selected;
        // The old second level is cleared in both cases, so a grade without children leaves it
        // empty.
        activity.subGrades.clear();
        if (node.children != null && node.children.size() > 0) {
            activity.subGrades.addAll(node.children);
        } else {
            // The page goes back to 1 so the reload starts from the top.
            activity.requestParams.page = 1;
            activity.requestParams.grade = "";
            ActivityEnglishComp.doRequestArticles(activity, activity.requestParams);
            ActivityEnglishComp.getGradePopup(activity).dismiss();
            ActivityEnglishComp.getGradeText(activity).setText("年级");
        }
        ActivityEnglishComp.getSubGradeAdapter(activity).notifyDataSetChanged();
        // The node is marked checked only after the adapter has been notified.
        node.checked = true;
    }
}
