/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: an error answer with the text the
 * app shows.
 */
package com.iflytek.cloud;

public class SpeechError {

    private final String description;

    public SpeechError(String description) {
        this.description = description;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return description;
    }
}
