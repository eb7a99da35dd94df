/*
 * Removes the picture at a captured position from a MultiPictureView adapter, refreshes the
 * adapter, then reports the position and the removed value to the owner's listener through
 * onPictureClicked.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.MultiPictureView;

public class PictureDeleteListener implements View.OnClickListener {
    final MultiPictureView.PictureAdapter adapter;
    final int position;

    public PictureDeleteListener(MultiPictureView.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The value is read before the removal on the next line, so it comes from the list as it
        // was.
        String item = MultiPictureView.getPictureList(adapter).get(position);
        MultiPictureView.getItemList(adapter).remove(position);
        adapter.notifyDataSetChanged();
        if (MultiPictureView.getItemClickListener(adapter.owner) != null) {
            MultiPictureView.getItemClickListener(adapter.owner).onPictureClicked(position, item);
        }
    }
}
