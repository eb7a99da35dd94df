/*
 * Starts a recording off the calling thread. Without mounted storage it posts 65553, and during an
 * active recording it posts 65554. Otherwise it deletes the old file, resets the count, starts
 * AmrRecorder, sets the flag, posts 65537 and launches DurationTimer. A blank path or a missing
 * AmrRecorder posts nothing.
 */
package unnamed;

import android.os.Message;

import java.io.File;

class StartRecordTask implements Runnable {
    final AudioRecorder recorder;

    StartRecordTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        if (AudioRecorder.isSdCardMounted()) {
            String audioPath = recorder.getRecordPath();
            if (StringUtil.isNotBlank(audioPath) && recorder.amrRecorder != null) {
                if (recorder.isRecording()) {
                    msg.what = 65554;
                    recorder.handler.sendMessage(msg);
                } else {
                    new File(audioPath).delete();
                    recorder.elapsedSeconds = 0;
                    recorder.amrRecorder.startRecord(audioPath);
                    // Set before the timer is submitted, because DurationTimer exits at once if it
                    // reads false.
                    recorder.recording.set(true);
                    msg.what = 65537;
                    recorder.handler.sendMessage(msg);
                    recorder.executor.execute(recorder.new DurationTimer());
                }
            }
        } else {
            msg.what = 65553;
            recorder.handler.sendMessage(msg);
        }

    }
}
