package com.dranetra.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppLog;
import unnamed.ListenerLoopTask;

public class GlobalListnerService extends Service {
    private static final String TAG = GlobalListnerService.class.getSimpleName();

    private boolean running = true;  //set running true when start service

    public static boolean isRunning(GlobalListnerService listener) {
        return listener.running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a start-only service, so binding is not supported.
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
        // Each start command spawns another loop thread, so repeated startService calls run
        // several loops side by side.
        new Thread(new ListenerLoopTask(this)).start();      //start loop task
        return super.onStartCommand(intent, flags, startId);
    }
}
