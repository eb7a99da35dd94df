/*
 * Hold-to-record button. A press starts the AudioRecorder and registers this view for progress
 * updates, and dragging above the top edge marks the take for cancellation. Lifting the finger
 * either hands the recorded file and its duration to the touch listener or discards it. The state
 * field carries the cancel decision from move events to the up event, and recordingTime holds the
 * last progress value. Progress values are also forwarded to an optional RecordingListener.
 */
package com.dranetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;

import unnamed.AppLog;
import unnamed.AudioRecorder;

public class RecordingTextView extends TextView implements
        AudioRecorder.RecordProgressListener {
    public interface RecordingListener {
        void onRecordingTime(int time);
    }

    public interface TextViewTouchListener {

        void onRecordingStart();

        void onRecordingDone(File file, int time);

        void onRecordingCancel();

        void onMoveCancel();
    }

    private AudioRecorder recorder;
    /**
     * Null until the first press; it is written on down, move, cancel and failure, and read only
     * on up.
     */
    private RecordState state;

    private TextViewTouchListener touchListener;
    private RecordingListener recordingListener;

    /**
     * Last value reported by onProgress; it is reset to 0 on each press and passed to
     * onRecordingDone.
     */
    private int recordingTime;

    enum RecordState {
        recording, cancelRecording
    }

    private Context context;

    public RecordingTextView(Context context) {
        super(context);
        this.context = context;
        recorder = AudioRecorder.getInstance();
    }

    public RecordingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        recorder = AudioRecorder.getInstance();
    }

    public RecordingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        recorder = AudioRecorder.getInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int value) {
        AppLog.logDebug("RecordingTextView", "textview recordingtime:" + value);

        // The listener is called before recordingTime is updated, so during that call the field
        // still holds the previous value.
        if (recordingListener != null) {
            recordingListener.onRecordingTime(value);
        }

        recordingTime = value;
    }

    @Override
    public void onStop(int errorCode) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returned to the framework; returning false from a failed press means the view does not
        // receive the rest of that gesture.
        boolean isExecute = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                AppLog.logDebug("RecordingTextView", "down");

                try {
                    state = RecordState.recording;
                    recordingTime = 0;
                    recorder.startRecording();

                    // Registered only after startRecording succeeds; if starting throws, the catch
                    // cancels the take and this view is not registered.
                    recorder.setProgressListener(this);

                    if (touchListener != null) {
                        touchListener.onRecordingStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    isExecute = false;
                    cancelRecording();
                }
                break;

            case MotionEvent.ACTION_UP:// 抬起
                Log.i("RecordingTextView", "up");
                try {
                    recorder.stopRecording();

                    if (state == RecordState.recording) {
                        // A negative y means the finger is above the view's top edge, so lifting
                        // there cancels the take even if no move event marked it.
                        if (event.getY() < 0) { // 上滑取消
                            AppLog.logDebug("RecordingTextView", "up 上滑取消");
                            if (touchListener != null) {
                                touchListener.onRecordingCancel();
                                recorder.deleteRecording();
                            }
                        } else { // 完成录音
                            if (touchListener != null) {
                                touchListener
                                        .onRecordingDone(new File(
                                                        recorder.getRecordPath()),
                                                recordingTime);
                            }
                        }
                    } else {
                        // A take already marked cancelled, by a move or an earlier failure, is
                        // deleted and reported as cancelled.
                        recorder.deleteRecording();
                        if (touchListener != null) {
                            touchListener.onRecordingCancel();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while finishing is reported as a cancel, and stopRecording is
                    // called again here.
                    e.printStackTrace();
                    recorder.stopRecording();

                    state = RecordState.cancelRecording;
                    if (touchListener != null) {
                        touchListener.onRecordingCancel();
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                Log.i("RecordingTextView", "move");
                // Every move event reports the current side again, so listeners receive
                // onMoveCancel or onRecordingStart repeatedly while the finger moves.
                if (event.getY() < 0) {
                    AppLog.logDebug("RecordingTextView", "move 上滑取消");
                    state = RecordState.cancelRecording;

                    if (touchListener != null) {
                        touchListener.onMoveCancel();
                    }
                } else {
                    state = RecordState.recording;

                    if (touchListener != null) {
                        touchListener.onRecordingStart();
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent or the system discards the take.
                cancelRecording();
                break;

            default:
                isExecute = super.onTouchEvent(event);
                break;
        }

        return isExecute;
    }

    /**
     * Stops and deletes the recording, and tells the listener it was cancelled.
     */
    private void cancelRecording() {
        state = RecordState.cancelRecording;
        recorder.stopRecording();
        recorder.deleteRecording();

        if (touchListener != null) {
            touchListener.onRecordingCancel();
        }
    }

    public void setOnRecordingListener(RecordingListener listener) {
        recordingListener = listener;
    }

    public void setOnTextViewTouchListener(TextViewTouchListener l) {
        touchListener = l;
    }
}
