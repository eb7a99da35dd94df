/*
 * Runs whenever the grade filter popup closes. It puts the arrow back to the up icon and the label
 * back to tv_color9, returning the filter header to its closed look.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionFilterDismissListener implements PopupWindow.OnDismissListener {
    final CollectionCompostionFragment fragment;

    public CollectionFilterDismissListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        CollectionCompostionFragment.getGradeArrow(fragment).setImageResource(R.drawable.priteacherlist_up);
        CollectionCompostionFragment.getGradeText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
    }
}
