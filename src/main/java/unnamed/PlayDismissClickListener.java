/*
 * Dialog button handler on the playback screen that only dismisses the dialog, leaving the
 * activity and playback as they are.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class PlayDismissClickListener implements View.OnClickListener {
    final WhiteBoardActivityPlay activity;
    final AlertDialog dialog;

    public PlayDismissClickListener(WhiteBoardActivityPlay whiteBoardActivityPlay, AlertDialog alertDialog) {
        this.activity = whiteBoardActivityPlay;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
