/*
 * Handles the banner list reply for CircleListActivity by keeping the first item as the top banner
 * and loading its image into the header image view. A null or empty list removes the header from
 * the list and clears both the banner and the header layout.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.circle.activity.CircleListActivity;
import com.dranetra.model.UserHeadImageModel;

import java.util.List;

public class CircleHeaderLoadCallback extends BannerListTask{

    final CircleListActivity activity;

    public CircleHeaderLoadCallback(CircleListActivity activity, int appear){
        super(appear);
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<UserHeadImageModel> items, int errorCode) {
        if (items == null || items.size() == 0){
            // The header is removed from the ListView before the field is cleared, because after
            // that no reference is left to pass to removeHeaderView.
            CircleListActivity.getRefreshList(this.activity).getListView().removeHeaderView(CircleListActivity.getHeaderLayout(this.activity));
            CircleListActivity.setTopBanner(this.activity, (UserHeadImageModel) null);
            CircleListActivity.setHeaderLayout(this.activity, (RelativeLayout) null);
            return;
        }
        // Only items.get(0) is used; with three banners, the other two are ignored.
        CircleListActivity.setTopBanner(this.activity, items.get(0));
        ImageLoader.getInstance().displayImage(CircleListActivity.getTopBanner(this.activity).image,
                CircleListActivity.getHeaderImage(this.activity));
    }
}
