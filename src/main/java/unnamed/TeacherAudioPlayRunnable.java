/*
 * Prepares the player with a cached audio file's absolute path. Any exception, a null file
 * included, is printed and rolls the screen back to idle.
 */
package unnamed;

import com.dranetra.activity.ActivityTeacherDetail;

import java.io.File;

/**
 * Runnable for preparing teacher audio playback from a file
 */
public class TeacherAudioPlayRunnable implements Runnable {
    final ActivityTeacherDetail detail;
    final PlayerUtils player;
    final File audioFile;

    public TeacherAudioPlayRunnable(ActivityTeacherDetail detail, PlayerUtils player, File file) {
        this.detail = detail;
        this.player = player;
        this.audioFile = file;
    }

    @Override
    public void run() {
        try {
            player.prepare(audioFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // Mirrors playback completion in TeacherAudioListener: the audio UI is restored first,
            // then the state is set to IDLE.
            ActivityTeacherDetail.resetAudioUi(detail);
            ActivityTeacherDetail.setAudioState(detail, PrepareState.IDLE);
        }
    }
}
