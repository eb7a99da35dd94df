/*
 * Records audio through a process-wide singleton. startRecording and stopRecording each spawn a
 * fresh thread that runs StartRecordTask or StopRecordTask. Those tasks drive AmrRecorder and post
 * coded messages to RecordHandler. The recording flag, elapsedSeconds, handler and executor are
 * package-visible and shared with those tasks. While the flag is true, a DurationTimer on the
 * executor posts the elapsed-second count once per second. The handler reads the listener fields
 * only when each message is handled, so a listener set mid-recording still receives the later
 * callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dranetra.application.YGTApplication;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that records through AmrRecorder. It reports start, stop, elapsed
 * seconds and errors through handler, so listener callbacks run on the looper that handler was
 * bound to when the instance was created.
 */
public class AudioRecorder {
    public static final String TAG = AudioRecorder.class.getSimpleName();

    RecordProgressListener progressListener;

    RecordStateListener stateListener;

    /**
     * Set true by StartRecordTask after AmrRecorder starts, and false by StopRecordTask. It is
     * atomic because the task threads, the timer thread and callers of isRecording all read it.
     */
    AtomicBoolean recording = new AtomicBoolean(false);

    /**
     * Reset to zero on each start, advanced by DurationTimer, and read by RecordHandler when the
     * stop message is handled.
     */
    int elapsedSeconds = 0;

    @SuppressLint("HandlerLeak") Handler handler = new RecordHandler(this);

    /**
     * Runs one DurationTimer per recording started; a cached pool reuses idle threads between
     * recordings.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private static AudioRecorder instance = new AudioRecorder();

    AmrRecorder amrRecorder;

    private AudioRecorder() {
        amrRecorder = AmrRecorder.getInstance();
    }

    public static AudioRecorder getInstance() {
        return instance;
    }

    /**
     * Carries the count in arg1, and RecordHandler passes it straight to onProgress.
     */
    private void postCounterUpdate(int value) {
        AppLog.logWarning(TAG, String.format("posting counter update of:%d", value));
        // 65536：上报录音时长
        Message message = Message.obtain(handler, 65536, value, 0);
        handler.sendMessage(message);
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public interface RecordProgressListener {
        void onStart();

        void onStop(int elapsedSeconds);

        void onProgress(int elapsedSeconds);
    }

    public interface RecordStateListener {
        void onBusy();

        void onNoStorage();
    }

    public void setProgressListener(RecordProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Returns at once, because the checks and the start run on a new thread. The outcome comes
     * back only through handler messages.
     */
    public synchronized void startRecording() {
        new Thread(new StartRecordTask(this)).start();
    }

    public synchronized void stopRecording() {
        new Thread(new StopRecordTask(this)).start();
    }

    public boolean isRecording() {
        return recording.get();
    }

    /**
     * Uses the voice directory when StoragePathUtil gives one, otherwise the app's internal files
     * directory. The file name is fixed, so each recording replaces the last.
     */
    public String getRecordPath() {
        String audioPath = null;
        if (!TextUtils.isEmpty(StoragePathUtil.getVoiceDir())) {
            audioPath = StoragePathUtil.getVoiceDir() + File.separator + "ygtteacher.amr";
        } else {
            audioPath = YGTApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "ygtteacher.amr";

        }
        AppLog.logDebug(TAG, "录音路径：" + audioPath);
        return audioPath;
    }

    final class DurationTimer implements Runnable {
        @Override
        public void run() {
            // Posts the count before sleeping, so the first update reports 0 right after start.
            // The loop ends within about a second after the flag drops.
            while (recording.get()) {
                postCounterUpdate(elapsedSeconds);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }

                // Incremented after the sleep, so a stop about 2.5 seconds in finds the field at
                // 2, and onStop receives 2.
                elapsedSeconds++;
            }
        }
    }

    /**
     * 清理录音缓存
     */
    public void deleteRecording() {
        // Removes the fixed-name file at getRecordPath. Any exception is printed and swallowed.
        try {
            if (StringUtil.isNotBlank(getRecordPath())) {
                File file = new File(getRecordPath());
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
