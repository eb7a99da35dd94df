/*
 * Cancel button of the genre sort popup. It closes the popup and resets the genre label to
 * tv_color9, leaving the genre parameter unchanged.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionSortCancelListener implements View.OnClickListener {
    final CollectionCompostionFragment fragment;

    public CollectionSortCancelListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CollectionCompostionFragment.getGenrePopup(fragment).dismiss();
        CollectionCompostionFragment.getGenreText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
    }
}
