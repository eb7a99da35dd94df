/*
 * Switches the teacher detail screen to its playing look, hiding the default audio icon and
 * showing the playing one. TeacherAudioHideRunnable undoes this.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;

public class TeacherAudioShowRunnable implements Runnable {
    final ActivityTeacherDetail detail;

    public TeacherAudioShowRunnable(ActivityTeacherDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        ActivityTeacherDetail.getAudioDefaultIcon(detail).setVisibility(View.GONE);
        ActivityTeacherDetail.getAudioPlayingIcon(detail).setVisibility(View.VISIBLE);
    }
}
