/*
 * Dialog button handler on the playback screen that dismisses the dialog and then starts loading
 * tutor data through callLoadTutorData on the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.WhiteBoardActivityPlay;

public class PlayStartClickListener implements View.OnClickListener {
    final WhiteBoardActivityPlay activity;
    final AlertDialog dialog;

    public PlayStartClickListener(WhiteBoardActivityPlay whiteBoardActivityPlay, AlertDialog alertDialog) {
        this.activity = whiteBoardActivityPlay;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        WhiteBoardActivityPlay.callLoadTutorData(this.activity);
    }
}
