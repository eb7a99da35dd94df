/*
 * Wraps a click listener so a click first dismisses the dialog and then passes the same view on to
 * the wrapped listener. The fragment reference is stored but not read in onClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import extend.rong.fragment.FansConversationListFragment;

public class DialogDismissClickListener2 implements View.OnClickListener {
    final FansConversationListFragment fragment;
    final AlertDialog dialog;
    final View.OnClickListener listener;

    public DialogDismissClickListener2(FansConversationListFragment fragment, AlertDialog dialog, View.OnClickListener listener) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The wrapped listener is called without a null check, so it must be supplied.
        listener.onClick(v);
    }
}
