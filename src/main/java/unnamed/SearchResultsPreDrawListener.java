/*
 * Runs before each frame to copy the question layout's measured height into the answer pager,
 * once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dranetra.activity.SearchResultsActivity;

public class SearchResultsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SearchResultsActivity activity;

    public SearchResultsPreDrawListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        int height = SearchResultsActivity.getQuestionLayout(activity).getHeight();
        // The height is 0 until layout has run; setting the result-returned flag makes later
        // frames skip this block.
        if(height != 0 && !SearchResultsActivity.isResultReturned(activity)) {
            SearchResultsActivity.getAnswerViewPager(activity).setIvtransparentHeight(height);
            SearchResultsActivity.setResultReturned(activity, true);
            AppLog.logWarning(SearchResultsActivity.TAG, " height:"+height);
        }
        // Returning true lets every frame draw. The listener stays registered and only checks the
        // flag on later frames.
        return true;
    }
}
