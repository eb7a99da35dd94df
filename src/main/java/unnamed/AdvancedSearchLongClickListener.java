/*
 * Opens the text-search screen when the advanced-search control is long-pressed, hides the home
 * page's text-search hint and records a "home_advancedsearch" analytics event against the hosting
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.fragments.HomePageFragment;

public class AdvancedSearchLongClickListener implements View.OnLongClickListener {
    final HomePageFragment fragment;

    public AdvancedSearchLongClickListener(final HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(final View v) {
        // The intent is matched by its action string alone, so some activity must declare this
        // action or startActivity throws ActivityNotFoundException.
        final Intent searchIntent = new Intent("dranetra.action.search.txt");
        this.fragment.startActivity(searchIntent);
        HomePageFragment.hideTxtSearchHint(this.fragment);
        MobclickAgent.onEvent(this.fragment.getActivity(), "home_advancedsearch");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
