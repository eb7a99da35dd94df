/*
 * On click, closes the dialog first and then calls the fragment's openRecharge. The dialog is
 * therefore gone before whatever openRecharge shows.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.BaseAskTeacherFragment;

public class BaseAskTeacherDismissRetryListener implements View.OnClickListener {

    final BaseAskTeacherFragment fragment;
    final Dialog dialog;

    public BaseAskTeacherDismissRetryListener(BaseAskTeacherFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.openRecharge();
    }

}
