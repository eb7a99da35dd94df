/*
 * Cancel button of the course selection popup. It only dismisses the popup, leaving the title and
 * category as they were.
 */
package unnamed;

import android.view.View;

import com.dranetra.fragments.CollectionQuestionFragment;

public class CollectionQuestionCourseCancelListener implements View.OnClickListener {
    final CollectionQuestionFragment fragment;

    public CollectionQuestionCourseCancelListener(CollectionQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CollectionQuestionFragment.getSelectPopup(fragment).dismiss();
    }
}
