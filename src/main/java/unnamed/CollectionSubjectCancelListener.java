/*
 * Cancel button of the words popup. It closes the popup and resets the words label to tv_color9
 * without touching the search parameters.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionSubjectCancelListener implements View.OnClickListener {
    final CollectionCompostionFragment fragment;

    public CollectionSubjectCancelListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CollectionCompostionFragment.getWordsPopup(fragment).dismiss();
        CollectionCompostionFragment.getWordsText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
    }
}
