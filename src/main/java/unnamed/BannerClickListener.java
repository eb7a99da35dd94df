/*
 * Opens the page behind the home banner when it is tapped, using the index activity data held by
 * HomePluginView. Taps are ignored unless that data exists with a non-empty url and a non-empty
 * title. Otherwise an analytics event is logged and the title picks the screen. A title equal to
 * the askteamon_title string opens AskTeaMonthlyActivity with the raw url. Any other title opens
 * ActivityWebView with the url passed through appendParams and the title as the page title.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityWebView;
import com.dranetra.activity.AskTeaMonthlyActivity;
import com.dranetra.views.HomePluginView;

public class BannerClickListener implements View.OnClickListener {
    final HomePluginView view;

    public BannerClickListener(HomePluginView homePluginView) {
        view = homePluginView;
    }

    @Override
    public void onClick(View v) {
        if (HomePluginView.getIndexActivity(view) == null
                || TextUtils.isEmpty(HomePluginView.getIndexActivity(view).url)
                || TextUtils.isEmpty(HomePluginView.getIndexActivity(view).title)) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "home_bannerlink");
        if (HomePluginView.getIndexActivity(view).title.equals(view.getContext().getString(R.string.askteamon_title))) {
            Intent intent = new Intent(view.getContext(), AskTeaMonthlyActivity.class);
            intent.putExtra("url", HomePluginView.getIndexActivity(view).url);
            view.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(view.getContext(), ActivityWebView.class);
            intent.putExtra(ApiConstants.urlKey,
                    view.appendParams(HomePluginView.getIndexActivity(view).url));
            intent.putExtra("PAGE_TITLE", HomePluginView.getIndexActivity(view).title);
            view.getContext().startActivity(intent);
        }
    }

}
