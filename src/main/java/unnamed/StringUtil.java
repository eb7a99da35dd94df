package unnamed;

import android.text.TextUtils;

public class StringUtil {
	public static boolean isBlank(String str){
		// Null, whitespace-only and exactly "null" count as blank. " null " is not blank.
		return str==null || TextUtils.isEmpty(str.trim()) || "null".equals(str);
	}
	
	public static boolean isStringEqual(String str1, String str2){
		if(str1 == null){
			return str2==null;
		}else{
			return str1.equals(str2);
		}
	}
	
	public static boolean isNotBlank(String str){
		return str!=null  && !TextUtils.isEmpty(str.trim()) && !"null".equals(str);
	}

	public static boolean isEmpty(String str){
		return TextUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str){
		return !TextUtils.isEmpty(str);
	}

	/**
	 * Keeps the first three and last two characters of a phone number, with six asterisks
	 * between, so "13812345678" becomes "138******78". A number of five characters or fewer is
	 * returned whole.
	 */
	public static String maskPhone(String phone){
		return phone.length() > 5 ? phone.substring(0,3) + "******" + phone.substring(phone.length() - 2) : phone;
	}
}
