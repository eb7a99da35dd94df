/*
 * Folds and unfolds the teacher intro on each tap. It reads descText and expanded from the
 * TeacherDetailCallback reached through the layout runnable that created it.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ActivityTeacherDetail;

/**
 * Listener for toggling teacher intro expansion
 */
class TeacherIntroToggleListener implements View.OnClickListener {

    final TeacherIntroLayoutRunnable callback;

    TeacherIntroToggleListener(TeacherIntroLayoutRunnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When expanded is true, the tap shows all lines with the up arrow and clears the flag;
        // when false, it clamps to 3 lines with the down arrow and sets the flag. Taps therefore
        // alternate full, folded, full.
        if (callback.callback.expanded) {
            ActivityTeacherDetail.getIntroduce(callback.callback.detail).setText(callback.callback.descText);
            ActivityTeacherDetail.getIntroduce(callback.callback.detail).setMaxLines(Integer.MAX_VALUE);
            ActivityTeacherDetail.getIntroduceArrow(callback.callback.detail).setBackgroundResource(R.drawable.teachers_up);
            callback.callback.expanded = false;
        } else {
            // The text is reset from descText on both paths before the line limit changes.
            ActivityTeacherDetail.getIntroduce(callback.callback.detail).setText(callback.callback.descText);
            ActivityTeacherDetail.getIntroduce(callback.callback.detail).setMaxLines(3);
            ActivityTeacherDetail.getIntroduceArrow(callback.callback.detail).setBackgroundResource(R.drawable.teachers_down);
            callback.callback.expanded = true;
        }
    }
}
