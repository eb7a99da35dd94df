/*
 * Maps each StarLevel to its numeric string, "1" to "5", through a map filled in the static
 * initializer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 *星级评分 
 */
public class StarRatings {
	public static String oneStar = "1";
	public static String twoStar = "2";
	public static String threeStar = "3";
	public static String fourStar = "4";
	public static String fiveStar = "5";
	public enum StarLevel{none, onestar, twostar, threestar, fourstar, fivestar};
	/**
	 * Holds the values the fields had at class initialization; assigning oneStar and the others
	 * later does not change the map.
	 */
	private static Map<StarLevel, String> starMap = new HashMap<StarLevel, String>();
	static {
		starMap.put(StarLevel.onestar, oneStar);
		starMap.put(StarLevel.twostar, twoStar);
		starMap.put(StarLevel.threestar, threeStar);
		starMap.put(StarLevel.fourstar, fourStar);
		starMap.put(StarLevel.fivestar, fiveStar);
		
	}
	
	/**
	 * none has no entry, so it returns null, as a null level does, rather than the empty starting
	 * value.
	 */
	public static String getStarValue (StarLevel level) {
		String starValue = "" ;
		try {
			if (null != starMap) {
				starValue = starMap.get(level) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return starValue ;
	}
}
