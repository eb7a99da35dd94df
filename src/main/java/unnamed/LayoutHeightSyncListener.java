/*
 * On every global focus change in the tree, sets the menu's right panel height to the current
 * height of its first-level list. The panel must sit in a RelativeLayout, since its layout params
 * are cast to that type.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class LayoutHeightSyncListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final TwoLevelMenu.Builder builder;

    LayoutHeightSyncListener(TwoLevelMenu.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        int level1MatchParentHeight = this.builder.menu.level1List.getHeight();
        RelativeLayout.LayoutParams rightPanelParams = (RelativeLayout.LayoutParams) this.builder.menu.rightPanel.getLayoutParams();
        rightPanelParams.height = level1MatchParentHeight;
        this.builder.menu.rightPanel.setLayoutParams(rightPanelParams);
    }
}
