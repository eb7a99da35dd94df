/*
 * Click handler that only dismisses the change-device dialog it was built with. The fragment
 * reference is kept but not read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.AskTeacherFragment;

public class ChangeDeviceDismissListener implements View.OnClickListener {

    final AskTeacherFragment fragment;
    final Dialog dialog;

    public ChangeDeviceDismissListener(AskTeacherFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
