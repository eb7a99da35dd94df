package unnamed;

import android.app.Activity;

/**
 * The wait shown while a crop is being made.
 */
public class CropManager {

    private static CropManager instance = new CropManager();

    public static CropManager getInstance() {
        return instance;
    }

    public void start(Activity activity, int orientation) {
        DialogManager.getInstance().show(activity);
    }

    public void release() {
        DialogManager.getInstance().dismiss();
    }
}
