/*
 * Closes the given alert dialog when its view is clicked. Nothing else happens, and the stored
 * fragment is not read here.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.fragments.BaseAskTeacherFragment;

public class BaseAskTeacherAlertDismissListener implements View.OnClickListener {

    final BaseAskTeacherFragment fragment;
    final AlertDialog dialog;

    public BaseAskTeacherAlertDismissListener(BaseAskTeacherFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
