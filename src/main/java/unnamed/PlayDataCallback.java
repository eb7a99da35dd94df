/*
 * Receives the loaded VoiceRecord and closes the progress dialog. If the record or its voiceUrl is
 * missing or blank, it posts PlayFailRunnable on the UI thread; otherwise it stores the record as
 * playInfo and starts the pen player.
 */
package unnamed;

import android.app.ProgressDialog;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class PlayDataCallback implements RecordListener {
    final WhiteBoardActivityPlay activity;
    final ProgressDialog dialog;

    public PlayDataCallback(WhiteBoardActivityPlay whiteBoardActivityPlay, ProgressDialog progressDialog) {
        this.activity = whiteBoardActivityPlay;
        this.dialog = progressDialog;
    }

    public void onRecordLoaded(VoiceRecord voiceRecord) {
        this.dialog.dismiss();
        if (voiceRecord == null || StringUtil.isBlank(voiceRecord.voiceUrl)) {
            this.activity.runOnUiThread(new PlayFailRunnable(this));
            return;
        }
        // playInfo must be set before doPlay, because progress and chat handling read it.
        this.activity.playInfo = voiceRecord;
        this.activity.penPlayer.doPlay(voiceRecord.voiceSaveUrl, voiceRecord.videoFileName);
        this.activity.playHandler.sendEmptyMessageDelayed(0, 500);
    }
}
