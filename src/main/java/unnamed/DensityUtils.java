/*
 * Converts dp to whole pixels using the application's screen density.
 */
package unnamed;

import com.dranetra.application.YGTApplication;

public class DensityUtils {

	public static int dpToPx(float dp) {
		float scale = YGTApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * scale + 0.5f);
	}
	
	
	
}
