/*
 * Resets the smart-sort header on the search result screen when its popup closes. The arrow goes
 * back to the up icon and the label goes back to the normal text color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class SearchResultDismissListener implements PopupWindow.OnDismissListener
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultDismissListener(PriTeacherSearchResultActivity act)
    {
        activity=act;
    }

    @Override
    public void onDismiss()
    {
        PriTeacherSearchResultActivity.getSmartSortArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        PriTeacherSearchResultActivity.getSmartSortText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
