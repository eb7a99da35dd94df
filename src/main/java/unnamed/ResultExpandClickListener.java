/*
 * On click, closes the grade popup of the search result screen and resets the grade-subject label
 * to the tv_color9 text color. ResultPopupDismissListener restores the same color.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.fragments.HJZYSearcherResultFragment;

public class ResultExpandClickListener implements View.OnClickListener {
    final HJZYSearcherResultFragment fragment;

    public ResultExpandClickListener(final HJZYSearcherResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        HJZYSearcherResultFragment.hideGradePopup(this.fragment);
        HJZYSearcherResultFragment.getGradeSubjectText(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.tv_color9));
    }
}
