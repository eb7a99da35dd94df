/*
 * Hands a second-level choice from a TwoLevelMenu to ActivityEnglishComp.doSelectKind as a
 * SelectableNode.
 */
package unnamed;

import com.dranetra.activity.ActivityEnglishComp;

public class SubGradeSelectListener implements TwoLevelMenu.OnLevel2Callback {

    final ActivityEnglishComp activity;

    public SubGradeSelectListener(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onLevel2Selected(TwoLevelMenu menu, Object sel) {
        ActivityEnglishComp.doSelectKind(activity, (SelectableNode) sel);
    }
}
