/*
 * Closes the AlertDialog it was given when its view is clicked. The stored activity is left as it
 * is.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class LoadFailDismissListener implements View.OnClickListener {
    final WhiteBoardActivityPlay activity;
    final AlertDialog dialog;

    public LoadFailDismissListener(WhiteBoardActivityPlay whiteBoardActivityPlay, AlertDialog alertDialog) {
        this.activity = whiteBoardActivityPlay;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
