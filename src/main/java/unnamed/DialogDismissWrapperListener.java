/*
 * On click, closes the given dialog and then delegates the same view to the wrapped listener, in
 * that order. The stored fragment is not used by onClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import extend.rong.fragment.FansConversationListFragment;

public class DialogDismissWrapperListener implements View.OnClickListener {
    final FansConversationListFragment fragment;
    final AlertDialog dialog;
    final View.OnClickListener listener;

    public DialogDismissWrapperListener(FansConversationListFragment fragment, AlertDialog dialog, View.OnClickListener listener) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Called without a null check, so a null listener passed to the constructor would fail
        // here.
        listener.onClick(v);
    }
}
