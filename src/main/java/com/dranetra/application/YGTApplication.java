/*
 * Application subclass that brings up the app's shared services in two stages. onCreate sets up
 * the chat client, crash handler, audio cache and analytics channel, then hands the rest of
 * startup to a separate thread and blocks until it ends. initSdks does the second stage: image
 * loading, the network request queue, a persisted token, user data, timers, config, storage paths,
 * speech and file logging. It is reached only through the static initApp, and it is also what sets
 * the instance returned by getInstance, so getInstance yields null until then. MultiDex support is
 * installed when the base context is attached, before any of this runs.
 */
package com.dranetra.application;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.chat.help.DemoContext;
import com.dranetra.chat.help.RongCloudEvent;
import com.dranetra.chat.message.DeContactNotificationMessageProvider;
import com.dranetra.chat.message.MyQuestionMessage;
import com.dranetra.chat.message.TutorAcceptMessage;
import com.dranetra.module.custom.PenPointMessage;

import io.rong.imkit.RongIM;

import java.io.File;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.AudioCache;
import unnamed.AppConfig;
import unnamed.TokenGenerator;
import unnamed.CrashHandler;
import unnamed.FileLogger;
import unnamed.StoragePathUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.TimerManager;
import unnamed.CommonUtil;
import unnamed.AppStartupTask;

public class YGTApplication extends MultiDexApplication {
    private static YGTApplication instance;
    /**
     * Created by createRequestQueue; getRequestQueue returns null before that, and each further
     * call replaces the queue with a new one.
     */
    private RequestQueue requestQueue;

    public static YGTApplication getInstance() {
        return instance;
    }

    /**
     * Static entry that runs the private initSdks on the given application, letting code outside
     * this class trigger the second startup stage.
     */
    public static void initApp(YGTApplication app) {
        app.initSdks();
    }

    /**
     * Builds a fresh token on every call and stores nothing; getStoredUuid is the variant that
     * persists one and returns it again on later calls.
     */
    public static String generateUuid() {
        TokenGenerator tokenGenerator = new TokenGenerator();
        return tokenGenerator.generateToken();
    }

    private void initSdks() {
        // Automatic activity duration tracking is off, so pages are counted through explicit
        // onPageStart and onPageEnd calls, as CameraActivity makes.
        MobclickAgent.openActivityDurationTrack(false);
        instance = this;

        initImageLoader();
        createRequestQueue();
        // The return value is ignored; the call is made so that a token is generated and saved on
        // first launch.
        getStoredUuid();
        UserManager.getInstance().load();
        TimerManager.start();
        AppConfig.getInstance().init(this, "dranetra");
        StoragePathUtil.init(this);

        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        FileLogger.open("logs.txt");
        FileLogger.getInstance().write("YGTApplication", "open File log");


    }

    private void initRongIM() {
        // The chat client is set up in the main process and in the push process; getProcessName
        // returns null when no running process matches, which equals neither name, so nothing is
        // set up then.
        if ("com.dranetra".equals(getProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getProcessName(getApplicationContext()))) {
            RongIM.init(this);

            // Event handling, the context and the custom message types are registered only in the
            // main process; the push process gets the client alone.
            if ("com.dranetra".equals(getProcessName(getApplicationContext()))) {
                RongCloudEvent.init(this);
                DemoContext.init(this);
                try {
                    RongIM.registerMessageType(MyQuestionMessage.class);
                    RongIM.registerMessageType(TutorAcceptMessage.class);
                    RongIM.registerMessageType(PenPointMessage.class);
                    RongIM.registerMessageTemplate(new DeContactNotificationMessageProvider());


                } catch (Exception e) {
                    // A registration failure is printed and swallowed, so startup continues
                    // without the remaining custom types.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Finds the current process name by matching this pid against the running app processes;
     * returns null when none matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Must follow super.attachBaseContext, because installing the secondary dex files needs
        // the base context; classes in those files can be loaded only afterwards.
        MultiDex.install(this);
    }

    public void createRequestQueue() {
        requestQueue = Volley.newRequestQueue(this);


    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Reads the token under ApiConstants.tokenKey; when the stored value is blank, a new one is
     * generated and written back, so the first call creates it and every later call returns that
     * same value.
     */
    public String getStoredUuid() {
        String uuid = PreferenceStore.getStringPref(ApiConstants.tokenKey);
        if(StringUtil.isBlank(uuid)) {
            uuid = new TokenGenerator().generateToken();
            PreferenceStore.putStringPref(ApiConstants.tokenKey, uuid);
        }

        return uuid;
    }


    public  void initImageLoader() {
        // Defaults for every display call: the same placeholder shows as stub, while loading and
        // on failure; images are cached in memory and on disk, decoded as ARGB_8888 and
        // downsampled by powers of two.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.my_quesiton_pic)   //设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.my_quesiton_pic)       //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.my_quesiton_pic)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        File cacheDir = null;
        // Prefer the configured cache dir; fall back to the library's own "dranetra/cache/" directory
        // when it is unset or does not exist.
        if(!TextUtils.isEmpty(StoragePathUtil.getCacheDir())) {
            cacheDir = new File(StoragePathUtil.getCacheDir());
        }
        if(cacheDir == null || !cacheDir.exists()) {
            cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "dranetra/cache/");// 获取到缓存的目录地址
        }

        // Cached images are bounded by at least 480 x 800: a 320 x 480 screen gives 480 x 800,
        // while 1080 x 1920 is used as is.
        int width = CommonUtil.getScreenWidth(this);
        int height = CommonUtil.getScreenHeight(this);
        if (width <= 480) {
            width = 480;
        }
        if (height <= 800) {
            height = 800;
        }

        // The LRU memory cache gets an eighth of the VM heap limit, so a 256 MB maxMemory yields
        // 32 MB; the downloader uses a 15 s connect timeout and a 30 s read timeout.
        long maxMemorySizeInBytes = Runtime.getRuntime().maxMemory();
        // 创建配置ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(width, height) // maxwidth, max height，即保存的每个缓存文件的最大长宽
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache((int) maxMemorySizeInBytes/8)) // You can pass your own memory cache implementation
                .threadPoolSize(2) //线程池内加载的数量
                .memoryCacheSize(10*1024*1024)  //10Mb
                .diskCache(new UnlimitedDiskCache(cacheDir)) //自定义缓存路径
                .diskCacheSize(500 * 1024 * 1024)
                .diskCacheFileCount(1000)
                .defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new BaseImageDownloader(this, 15*1000, 30*1000))
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The chat client comes first; the steps after it run in every process this application
        // starts in, whatever its name.
        initRongIM();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        AudioCache.getInstance().init(this,"/dranetra/voice");

        // The analytics channel is whatever CommonUtil.getChannelName reports for this install.
        AnalyticsConfig.setChannel(CommonUtil.getChannelName(this));

        // The rest of startup runs on its own thread; onCreate waits for it, so that nothing reads
        // getInstance() before initApp has run.
        Thread startupThread = new Thread(new AppStartupTask(this));
        startupThread.start();
        try {
            // If the main thread is interrupted while waiting, the exception is printed and
            // onCreate returns without waiting further.
            startupThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
