/*
 * Runs whenever the words popup closes, whatever closed it. It puts the words arrow back to the up
 * icon and its label back to tv_color9.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionSubjectDismissListener implements PopupWindow.OnDismissListener {

    final CollectionCompostionFragment fragment;

    public CollectionSubjectDismissListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        CollectionCompostionFragment.getWordsArrow(fragment).setImageResource(R.drawable.priteacherlist_up);
        CollectionCompostionFragment.getWordsText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
    }
}
