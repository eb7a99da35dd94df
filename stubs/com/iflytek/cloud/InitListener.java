/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: the engine start listener the app
 * implements. No engine starts, so it is never called.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
