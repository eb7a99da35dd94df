/*
 * Runs after the intro text is posted and uses its line count to decide whether the intro can be
 * folded. Under 3 lines, e.g. 2, the arrow is hidden and no click handler is set.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;

/**
 * Runnable for teacher intro layout expansion
 */
class TeacherIntroLayoutRunnable implements Runnable {

    final TeacherDetailCallback callback;

    TeacherIntroLayoutRunnable(TeacherDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (ActivityTeacherDetail.getIntroduce(callback.detail).getLineCount() < 3) {
            ActivityTeacherDetail.getIntroduceArrow(callback.detail).setVisibility(View.GONE);
        } else {
            ActivityTeacherDetail.getIntroduceArrow(callback.detail).setVisibility(View.VISIBLE);
            // For 3 or more lines, e.g. 5, expanded becomes true, so the first tap on the intro
            // shows every line.
            callback.expanded = true;
            ActivityTeacherDetail.getIntroduce(callback.detail).setOnClickListener(new TeacherIntroToggleListener(this));
        }
    }
}
