/*
 * Dispatches whiteboard toolbar clicks by view id. Stop-play and the two recording buttons go to
 * the fragment's pen drawing activity, and play-history opens WhiteBoardActivityPlay.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.WhiteBoardActivityPlay;
import com.dranetra.fragments.MicroGuidenceConversationFragment;

public class ChatToolbarClickListener implements View.OnClickListener
{
    final MicroGuidenceConversationFragment fragment;

    public ChatToolbarClickListener(MicroGuidenceConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.play) {
            // the play button has no action here
        } else if (v.getId() == R.id.stopPlay) {
            // penDrawActivity must be set on the fragment before these buttons are clicked, or
            // these calls throw NullPointerException.
            fragment.penDrawActivity.stopPlay();
        } else if (v.getId() == R.id.recorder) {
            fragment.penDrawActivity.doRecords();
        } else if (v.getId() == R.id.stopRecorder) {
            fragment.penDrawActivity.doStopRecords();
        } else if (v.getId() == R.id.playHistory) {
            Intent intent = new Intent(fragment.getActivity(), WhiteBoardActivityPlay.class);
            // The tutor_id extra is copied from the intent that started the hosting activity, so
            // the playback screen gets the same value.
            intent.putExtra("tutor_id", fragment.getActivity().getIntent().getStringExtra("tutor_id"));
            fragment.startActivity(intent);
        }
    }
}
