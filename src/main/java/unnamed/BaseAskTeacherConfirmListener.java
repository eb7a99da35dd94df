/*
 * Click handler for a confirmation dialog. It closes the dialog, then starts a search on the
 * fragment with the text captured at construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.BaseAskTeacherFragment;

public class BaseAskTeacherConfirmListener implements View.OnClickListener {
    final BaseAskTeacherFragment fragment;
    final Dialog dialog;
    final String text;

    public BaseAskTeacherConfirmListener(BaseAskTeacherFragment fragment, Dialog dialog, String text) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the search starts, so it is already gone when the search
        // begins.
        dialog.dismiss();
        BaseAskTeacherFragment.startSearchOf(fragment, text);
    }
}
