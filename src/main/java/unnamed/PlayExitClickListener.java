/*
 * Dialog button handler on the playback screen that dismisses the dialog and then calls
 * onBackPressed, the same steps as PlayBackClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class PlayExitClickListener implements View.OnClickListener {
    final WhiteBoardActivityPlay activity;
    final AlertDialog dialog;

    public PlayExitClickListener(WhiteBoardActivityPlay whiteBoardActivityPlay, AlertDialog alertDialog) {
        this.activity = whiteBoardActivityPlay;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }
}
