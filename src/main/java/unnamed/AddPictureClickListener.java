/*
 * Forwards a tap on the add tile of a MultiPictureView to the owner view's item click listener as
 * onAddClicked. Nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.MultiPictureView;

public class AddPictureClickListener implements View.OnClickListener {
    final MultiPictureView.PictureAdapter adapter;

    public AddPictureClickListener(MultiPictureView.PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (MultiPictureView.getItemClickListener(adapter.owner) != null) {
            MultiPictureView.getItemClickListener(adapter.owner).onAddClicked();
        }
    }
}
