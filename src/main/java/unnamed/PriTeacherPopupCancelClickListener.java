/*
 * Click handler for a cancel control in the service popup: it closes the popup and resets the
 * service label to the tv_color9 color without changing any filter.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class PriTeacherPopupCancelClickListener implements View.OnClickListener {

    final PriTeacherSearchResultActivity activity;

    public PriTeacherPopupCancelClickListener(PriTeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PriTeacherSearchResultActivity.getServicePopup(activity).dismiss();
        PriTeacherSearchResultActivity.getServiceText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
