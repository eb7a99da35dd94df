package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.BaseAskTeacherFragment;

/**
 * "Recharge" of the recharge guide: closes the dialog and opens the recharge screen.
 */
public class DialogDismissRetryListener implements View.OnClickListener {

    final BaseAskTeacherFragment fragment;
    final Dialog dialog;

    public DialogDismissRetryListener(BaseAskTeacherFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.openRecharge();
    }
}
