/*
 * Static helpers that read and write string and long values in the shared preferences file named
 * "config", always opened with MODE_MULTI_PROCESS through the context returned by AppConfig's
 * singleton. Each call looks the preferences up again, and AppConfig must already hold a usable
 * context before any of them runs.
 */
package unnamed;

import android.content.Context;

public class ConfigStore {
    /**
     * 从config sharedPreference中获取数据
     **/
    public static String getString(String key) {
        return getStringWithDefault(key, "");
    }

    /**
     * 从config sharedPreference中获取数据,可以给出默认值
     **/
    public static String getStringWithDefault(String key, String defaultValue) {
        return  AppConfig.getInstance().getContext().getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getString(key, defaultValue);
    }

    /**
     * 将值写入config sharedPreference中
     **/
    public static void putLong(String key, Long value) {
        // commit() writes synchronously before returning. The Long is unboxed for putLong, so a
        // null value throws NullPointerException.
        AppConfig.getInstance().getContext().getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit().putLong(key, value).commit();
    }

    /**
     * 从config sharedPreference中获取数据
     **/
    public static Long getLong(String key) {
        return getLongWithDefault(key, (long) 0);
    }

    /**
     * 从config sharedPreference中获取数据,可以给出默认值
     **/
    public static Long getLongWithDefault(String key, Long defaultValue) {
        // A null default is replaced by 0L, so a missing key then reads as 0 rather than failing.
        return AppConfig.getInstance().getContext().getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getLong(key, defaultValue == null ? 0L : defaultValue);
    }
}
