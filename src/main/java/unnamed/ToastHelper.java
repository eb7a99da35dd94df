package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the feedback and camera screens. Warnings and errors go through ToastUtil;
 * makeToast leaves showing the toast to the caller.
 */
public class ToastHelper {

    public static void showWarning(String message) {
        ToastUtil.showShortToast(message);
    }

    public static void showError(String message) {
        ToastUtil.showShortToast(message);
    }

    public static Toast makeToast(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
