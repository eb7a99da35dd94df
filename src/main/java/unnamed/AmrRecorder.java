/*
 * Wraps one shared MediaRecorder: startRecord builds and starts it for an AMR narrowband file at
 * the given path, and stopRecord stops, releases and drops it.
 */
package unnamed;

import android.media.MediaRecorder;

/**
 * Records the microphone to a file for voice replies (one recording at a time).
 */
public class AmrRecorder {

    private static AmrRecorder instance = new AmrRecorder();

    private MediaRecorder mediaRecorder;

    public static AmrRecorder getInstance() {
        return instance;
    }

    public void startRecord(String path) {
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder and file, then
            // prepare and start. Any failure in these steps is only logged.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            AppLog.error("AmrRecorder", "record: " + e);
        }
    }

    public void stopRecord() {
        if (mediaRecorder != null) {
            // If start had failed, stop throws; that is logged, and the recorder is still
            // released.
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                AppLog.error("AmrRecorder", "stop: " + e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
