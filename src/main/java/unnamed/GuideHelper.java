/*
 * Shows a full-screen overlay that draws a guide image at given coordinates over an activity's
 * content. A MaskView is added only when the int stored under the guide type's name differs from
 * guideVersion, the content root is a FrameLayout and no view with the guide id is present.
 * Clicking the overlay removes it through GuideClickListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranetra.R;

public class GuideHelper {
	public static enum GuideType {
		pk_result_question(R.drawable.pk_tip);

		private final int resId;

		private GuideType(int resId) {
			this.resId = resId;
		}

		public int getResId() {
			return resId;
		}
	}

	// Stored per guide type once dismissed; a different stored value shows the guide again
	static int guideVersion = 1;

	@SuppressLint("NewApi")
	public static void showGuide(Activity context, GuideType guideType, int x, int y) {
		if(context != null && guideType != null) {
			// The default of 0 means a guide that was never dismissed differs from version 1 and
			// is shown.
			if (guideVersion != PreferenceStore.getIntPref(guideType.toString(), 0)) {
				ViewGroup parent = (ViewGroup) context.findViewById(android.R.id.content);
				if(parent instanceof FrameLayout) {
					// The id check keeps repeated calls from stacking a second overlay before the
					// first one is dismissed.
					if(parent.findViewById(R.id.guide_view) == null) {
						MaskView target = new MaskView(context);
						Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), guideType.getResId());
						target.setId(R.id.guide_view);
						target.setBitmap(bitmap , x , y);
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
						parent.addView(target, layoutParams);
						target.setOnClickListener(new GuideClickListener(parent, target, guideType));
					}
				}
			}
		}
	}
}
