/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: the dialog's listener the app
 * implements.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
