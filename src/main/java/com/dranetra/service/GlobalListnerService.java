/*
 * Runs a listener loop on its own worker thread for as long as the service lives. Each start
 * command launches a ListenerLoopTask that holds this service, unless an earlier loop thread is
 * still alive. onBind returns null, so the service can only be started, never bound.
 */
package com.dranetra.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppLog;
import unnamed.ListenerLoopTask;

public class GlobalListnerService extends Service {
    private static final String TAG = GlobalListnerService.class.getSimpleName();

    private boolean running = true;  //set running true when start service

    private Thread loopThread;

    /**
     * Reads the flag of the given instance, so the caller needs a non-null service reference.
     */
    public static boolean isRunning(GlobalListnerService listener) {
        return listener.running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logDebug(TAG, "GlobalListnerService onCreate");
    }

    @Override
    public void onDestroy() {
        AppLog.logDebug(TAG, "GlobalListnerService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.logDebug(TAG, "GlobalListnerService onStartCommand");
        // Only one loop thread runs at a time; repeated startService calls reuse the running loop.
        if (loopThread == null || !loopThread.isAlive()) {
            loopThread = new Thread(new ListenerLoopTask(this));
            loopThread.start();      //start loop task
        }
        // The base Service implementation asks the system to restart the service in sticky mode
        // after its process is killed.
        return super.onStartCommand(intent, flags, startId);
    }
}
