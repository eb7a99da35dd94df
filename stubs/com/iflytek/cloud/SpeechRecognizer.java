/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: no speech service can be had, so
 * every dictation answers the app's listener through its error path.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError("语音识别服务不可用"));
        return 0;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
