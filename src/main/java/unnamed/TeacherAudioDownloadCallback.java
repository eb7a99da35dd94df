/*
 * Receives the teacher's audio file once AudioCache has it. It hands that file, together with the
 * player given at construction, to the detail activity's playAudioFile.
 */
package unnamed;

import com.dranetra.activity.ActivityTeacherDetail;

import java.io.File;

/**
 * File cache listener for teacher audio download
 */
public class TeacherAudioDownloadCallback implements AudioCache.FileListener {
    final ActivityTeacherDetail detail;
    final PlayerUtils player;

    public TeacherAudioDownloadCallback(ActivityTeacherDetail detail, PlayerUtils player) {
        this.detail = detail;
        this.player = player;
    }

    @Override
    public void onFileReady(File file) {
        ActivityTeacherDetail.playAudioFile(detail, player, file);
    }
}
