/*
 * Formats epoch milliseconds with a caller-given pattern, or a Date as yyyy-MM-dd, creating a new
 * SimpleDateFormat on each call; any exception is printed and null is returned.
 */
package unnamed;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 */
public class DateFormatUtil {
	
	/**
	 * format时间戳
	 * @param time
	 * @param formatRule
	 * @return
	 */
	public static String formatTimestamp(long time, String formatRule) {
		Timestamp timestamp = new Timestamp(time);
		String timeStr = null;
        try {
        	// A malformed pattern throws here and leaves timeStr null.
        	SimpleDateFormat sdf = new SimpleDateFormat(formatRule);
        	timeStr = sdf.format(timestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return timeStr;
	}
	
	
	public static String formatDate(Date date) {
		String timeStr = null;
        try {
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	timeStr = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return timeStr;
	}
	
}
