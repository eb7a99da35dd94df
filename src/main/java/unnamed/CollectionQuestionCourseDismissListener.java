/*
 * Restores the course selector title when its popup closes. The up arrow drawable goes back on the
 * right side, and the text takes tv_color9.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.fragments.CollectionQuestionFragment;

public class CollectionQuestionCourseDismissListener implements PopupWindow.OnDismissListener {
    final CollectionQuestionFragment fragment;

    public CollectionQuestionCourseDismissListener(CollectionQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Null is passed for the left, top and bottom drawables, so those sides are cleared.
        CollectionQuestionFragment.getSelectTitle(fragment).setCompoundDrawablesWithIntrinsicBounds(null, null,
                fragment.getResources().getDrawable(R.drawable.priteacherlist_up), null);
        CollectionQuestionFragment.getSelectTitle(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
    }
}
