/*
 * Click handler that closes the share dialog's inner dialog, doing nothing when it is null or not
 * showing.
 */
package unnamed;

import android.view.View;

class ShareDialogDismissListener implements android.view.View.OnClickListener {
    final ShareDialog shareDialog;

    ShareDialogDismissListener(ShareDialog shareDialog)
    {
        this.shareDialog = shareDialog;
    }

    public void onClick(View view)
    {
        if (shareDialog.dialog != null && shareDialog.dialog.isShowing())
            shareDialog.dialog.dismiss();
    }
}
