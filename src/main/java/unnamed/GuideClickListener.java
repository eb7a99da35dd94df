/*
 * On click, removes a shown guide overlay and stores the current guide version under the guide
 * type's name. GuideHelper.showGuide then skips that guide for as long as guideVersion stays the
 * same.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class GuideClickListener implements View.OnClickListener {
	final ViewGroup parent;
	final MaskView guideView;
	final GuideHelper.GuideType guideType;

	GuideClickListener(ViewGroup parent, MaskView guideView, GuideHelper.GuideType guideType) {
		this.parent = parent;
		this.guideView = guideView;
		this.guideType = guideType;
	}

	@Override
	public void onClick(View v) {
		parent.removeView(guideView);
		PreferenceStore.putIntPref(guideType.toString(), GuideHelper.guideVersion);
	}
}
