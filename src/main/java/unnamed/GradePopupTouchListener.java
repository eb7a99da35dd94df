/*
 * Touch handler for the grade popup's content view. When a finger lifts above the top offset of
 * the pop_layout panel, it closes the popup; every touch is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dranetra.R;

class GradePopupTouchListener implements View.OnTouchListener {
	final GradeSelector gradeSelector;


	GradePopupTouchListener(final GradeSelector gradeSelector) {
		this.gradeSelector = gradeSelector;
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int height = gradeSelector.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Touches on or below the panel's top are left to the panel itself.
			if (y < height) {
				gradeSelector.dismiss();
				if (gradeSelector.listener != null) {
					gradeSelector.listener.onDismissed();
				}
			}
		}
		return true;
	}

}
