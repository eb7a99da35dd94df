/*
 * Restores the idle audio look on the teacher detail screen by showing the default icon and hiding
 * the playing icon. TeacherAudioShowRunnable does the reverse.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;

public class TeacherAudioHideRunnable implements Runnable {
    final ActivityTeacherDetail detail;

    public TeacherAudioHideRunnable(ActivityTeacherDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        ActivityTeacherDetail.getAudioDefaultIcon(detail).setVisibility(View.VISIBLE);
        ActivityTeacherDetail.getAudioPlayingIcon(detail).setVisibility(View.GONE);
    }
}
