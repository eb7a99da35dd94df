/*
 * Tracks the teacher audio player's lifecycle on the detail activity. Preparation moves the state
 * to PREPARED_HAS; completion first resets the audio UI, then returns the state to IDLE.
 */
package unnamed;

import android.media.MediaPlayer;

import com.dranetra.activity.ActivityTeacherDetail;

public class TeacherAudioListener implements PlayerUtils.PlayerCallback {
    final ActivityTeacherDetail detail;

    public TeacherAudioListener(ActivityTeacherDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPlayerPrepared(MediaPlayer mp) {
        ActivityTeacherDetail.setAudioState(detail, PrepareState.PREPARED_HAS);
    }

    @Override
    public void onPlayerCompletion(MediaPlayer mp) {
        // The UI reset runs before the state change, in the same order as the failure path of
        // TeacherAudioPlayRunnable.
        ActivityTeacherDetail.resetAudioUi(detail);
        ActivityTeacherDetail.setAudioState(detail, PrepareState.IDLE);
    }
}
