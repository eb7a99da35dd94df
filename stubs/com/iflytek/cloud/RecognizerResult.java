/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: a dictation result. None is ever
 * made.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    public String getResultString() {
        return null;
    }
}
