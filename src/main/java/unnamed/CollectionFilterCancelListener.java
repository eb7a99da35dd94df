/*
 * Cancel button of the grade filter popup. It dismisses the popup and resets the grade label to
 * tv_color9 without changing any search parameter.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionFilterCancelListener implements View.OnClickListener {
    final CollectionCompostionFragment fragment;

    public CollectionFilterCancelListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CollectionCompostionFragment.getGradePopup(fragment).dismiss();
        CollectionCompostionFragment.getGradeText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
    }
}
