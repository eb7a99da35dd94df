/*
 * Two mutable static int values, both 0 until some code assigns them.
 */
package unnamed;

public class IntConstants {
	public static int MODE_A;
	public static int MODE_B;
}
