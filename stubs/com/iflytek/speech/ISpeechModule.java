/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: a local speech module.
 */
package com.iflytek.speech;

public interface ISpeechModule {

    boolean isAvailable();
}
