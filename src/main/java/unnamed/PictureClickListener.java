/*
 * Forwards a tap on a picture of a MultiPictureView to the owner's item click listener by calling
 * onDeleteClicked with the position captured when this listener was built. It does nothing without
 * a listener.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.MultiPictureView;

public class PictureClickListener implements View.OnClickListener {
    final MultiPictureView.PictureAdapter adapter;
    final int position;

    public PictureClickListener(MultiPictureView.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (MultiPictureView.getItemClickListener(adapter.owner) != null) {
            MultiPictureView.getItemClickListener(adapter.owner).onDeleteClicked(position);
        }
    }
}
