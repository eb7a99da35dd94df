/*
 * Wraps one SharedPreferences file, named by ApiConstants.configKey, with static typed getters and
 * setters. Each call looks the file up again through a context taken from the application instance
 * when the class loads. Setters write synchronously with commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranetra.application.YGTApplication;

public class PreferenceStore {

	/**
	 * Resolved during class initialisation, so the application instance must already exist before
	 * any method here is first used.
	 */
	public static Context appContext = YGTApplication.getInstance().getApplicationContext();

	public static void putIntPref(String key, int value) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}

	public static void putLongPref(String key, Long value) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_PRIVATE);
		sp.edit().putLong(key, value).commit();
	}

	/**
	 * Boolean and String access opens the file with MODE_MULTI_PROCESS, while the other types use
	 * MODE_PRIVATE; both name the same file.
	 */
	public static void putBooleanPref(String key, Boolean value) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_MULTI_PROCESS);
		sp.edit().putBoolean(key, value).commit();
	}

	public static void putStringPref(String key, String value) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_MULTI_PROCESS);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * The one-argument getters return an empty string, 0, false or 0L when the key is absent.
	 */
	public static String getStringPref(String aKey) {
		return getStringPref(aKey, "");
	}

	public static int getIntPref(String aKey) {
		return getIntPref(aKey, 0);
	}

	public static int getIntPref(String aKey, int aDefaultValue) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_PRIVATE);
		
		return sp.getInt(aKey, aDefaultValue);
	}

	public static boolean getBooleanPref(String aKey, Boolean aDefaultValue) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_MULTI_PROCESS);
		return sp.getBoolean(aKey, aDefaultValue);
	}

	public static boolean getBooleanPref(String aKey) {
		return getBooleanPref(aKey, false);
	}

	public static Long getLongPref(String aKey) {
		return getLongPref(aKey, 0l);
	}

	public static String getStringPref(String aKey, String aDefaultValue) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_PRIVATE);
		return sp.getString(aKey, aDefaultValue);
	}

	public static Long getLongPref(String aKey, Long aDefaultValue) {
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_PRIVATE);
		return sp.getLong(aKey, aDefaultValue);
	}
	
	public static void removePref(String key){
		SharedPreferences sp = appContext.getSharedPreferences(ApiConstants.configKey,
				Context.MODE_PRIVATE);
		// Removal commits only when the key exists, so removing an absent key causes no write.
		if(sp.contains(key)){
			sp.edit().remove(key).commit();
		}
		
	}


}
