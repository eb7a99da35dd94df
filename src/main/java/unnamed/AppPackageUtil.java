package unnamed;

import android.content.Context;

/**
 * The running package's name, which tells the student app from the teacher app, and dp to px.
 */
public class AppPackageUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Rounds to the nearest pixel, as DensityUtils does.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
