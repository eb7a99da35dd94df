package unnamed;

import android.os.Message;

class StopRecordTask implements Runnable {
    final AudioRecorder recorder;

    StopRecordTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {

        // Without an AmrRecorder nothing is stopped and no stop message is sent.
        if (recorder.amrRecorder != null) {
            recorder.amrRecorder.stopRecord();
            recorder.recording.set(false);
            Message msg = Message.obtain();
            msg.what = 65538;
            recorder.handler.sendMessage(msg);
        }

    }
}
