/*
 * Runs whenever the genre popup closes, including after a pick or a cancel. It restores the genre
 * arrow to the up icon and the label colour to tv_color9.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionSortDismissListener implements PopupWindow.OnDismissListener {
    final CollectionCompostionFragment fragment;

    public CollectionSortDismissListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        CollectionCompostionFragment.getGenreArrow(fragment).setImageResource(R.drawable.priteacherlist_up);
        CollectionCompostionFragment.getGenreText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
    }
}
