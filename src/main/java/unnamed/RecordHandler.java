/*
 * Turns the coded messages posted by the recording tasks and the timer into listener callbacks on
 * the handler's looper. Codes 65537, 65538 and 65536 go to the progress listener, and 65553 and
 * 65554 go to the state listener. A missing listener drops the message, and unknown codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
    final AudioRecorder recorder;

    RecordHandler(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 开始录音
            case 65537:
                if (recorder.progressListener != null) {
                    recorder.progressListener.onStart();
                }
                break;
            // 停止录音
            case 65538:
                if (recorder.progressListener != null) {
                    // Stop reports the live elapsedSeconds field, not a value carried in the
                    // message.
                    recorder.progressListener.onStop(recorder.elapsedSeconds);
                }
                break;
            // 上报录音时长
            case 65536:
                // Progress reads the count that postCounterUpdate put in arg1.
                int timeProgress = msg.arg1;
                if (recorder.progressListener != null) {
                    recorder.progressListener.onProgress(timeProgress);
                }

                break;
            // 没有外部存储
            case 65553:
                if (recorder.stateListener != null) {
                    recorder.stateListener.onNoStorage();
                }
                break;
            // 正在录音
            case 65554:
                if (recorder.stateListener != null) {
                    recorder.stateListener.onBusy();
                }
                break;
        }
    }
}
