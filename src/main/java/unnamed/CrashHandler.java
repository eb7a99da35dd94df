/*
 * Global uncaught-exception handler that writes device details and the stack trace to a log file,
 * then ends the process. init records the previous default handler and installs this one.
 * uncaughtException calls handleException, which fills deviceInfo with package and Build fields
 * and then calls saveCrashLog. handleException returns true for any non-null throwable, so the
 * previous handler is used only for a null one. init must run with a usable Context before any
 * crash, because collectDeviceInfo reads from it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义全局异常处理器
 * 捕获异常后写入日志文本
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String logTag = CrashHandler.class.getSimpleName();

    /**
     * 单例模式
     */
    private static CrashHandler instance;

    private CrashHandler() {
    }

    /**
     * 获取单例
     *
     * @return CrashHandler单例
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 目前处理异常的handler，可能是系统default，也可能是另外一个自定义的
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 上下文环境
     */
    Context context;

    /**
     * 保存设备信息
     */
    private Map<String, String> deviceInfo = new HashMap<>();

    /**
     * 日志输出格式化
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 初始化方法
     *
     * @param context 上下文环境
     */
    public void init(Context context) {
        this.context = context;
        // The previous handler is kept so that a throwable this class does not handle can still be
        // passed on.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            try {
                // The 1500 ms pause comes before killApp; if the sleep is interrupted, the
                // interrupt is logged and the kill still happens.
                Thread.sleep(1500);
            } catch (InterruptedException interrupted) {
                Log.e(logTag, "error : ", interrupted);
            }
            killApp();
        }
    }

    /**
     * 自定义异常处理方法
     *
     * @param ex 异常信息类
     * @return boolean 是否处理了该异常信息
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(context);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        saveCrashLog(ex);

        return true;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex 异常信息类
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Each deviceInfo entry becomes a "key=value" line ahead of the trace, for example
        // "versionCode=12".
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        // Each cause in the chain is printed as its own trace, until getCause returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = writer.toString();
        sb.append(result);
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            fileName = "崩溃日志" + ".log";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // The file is written only when external storage is mounted. The path from
                // StoragePathUtil is created if missing, and FileOutputStream without append
                // overwrites it, so only the latest crash is kept. The upload runs after the
                // stream is closed.
                File dir = StoragePathUtil.getCrashLogFile();
                if (!dir.exists()) {
                    dir.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(dir);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
                CrashReporter.uploadCrashFile();
            }
            // fileName is returned even when storage is not mounted and nothing was written; null
            // comes back only when writing throws.
            return fileName;
        } catch (Exception e) {
            Log.e(logTag, "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * 关闭应用
     */
    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 收集设备参数信息
     *
     * @param mContext 上下文环境
     */
    public void collectDeviceInfo(Context mContext) {
        try {
            PackageManager pm = mContext.getPackageManager();
            // A missing package is only logged, and the Build fields below are still collected.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "an error occured when collect package info", e);
        }
        // Every declared field of Build is read by reflection; a field that cannot be read, or
        // whose value is null, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(logTag, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(logTag, "an error occured when collect crash info", e);
            }
        }
    }
}
