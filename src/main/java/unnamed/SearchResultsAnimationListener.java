/*
 * Starts the search once an animation finishes: onAnimationEnd shows the searching layout and then
 * calls startSearch, while the start and repeat callbacks are left empty.
 */
package unnamed;

import android.view.animation.Animation;

import com.dranetra.activity.SearchResultsActivity;

public class SearchResultsAnimationListener implements Animation.AnimationListener {
    final SearchResultsActivity activity;

    public SearchResultsAnimationListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The searching layout is shown before startSearch, so it is already visible when the
        // search begins.
        SearchResultsActivity.showSearchingLayoutStatic(activity);
        activity.startSearch();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
