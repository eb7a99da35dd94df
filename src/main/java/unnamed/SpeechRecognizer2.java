package unnamed;

import android.media.MediaRecorder;

/**
 * Records the microphone to a file for voice replies (one recording at a time).
 */
public class SpeechRecognizer2 {

    private static SpeechRecognizer2 instance = new SpeechRecognizer2();

    private MediaRecorder mediaRecorder;

    public static SpeechRecognizer2 getInstance() {
        return instance;
    }

    public void startRecord(String path) {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            AppLog.error("SpeechRecognizer2", "record: " + e);
        }
    }

    public void stopRecord() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                AppLog.error("SpeechRecognizer2", "stop: " + e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
