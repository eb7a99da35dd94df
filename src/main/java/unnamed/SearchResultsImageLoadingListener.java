/*
 * Starts the search after the question image has loaded. On completion it saves the bitmap, shows
 * the searching layout, starts the background animation and calls startSearch, in that order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.activity.SearchResultsActivity;

public class SearchResultsImageLoadingListener implements ImageLoadingListener {
    final SearchResultsActivity activity;

    public SearchResultsImageLoadingListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    /**
     * The start, failure and cancel callbacks are empty, so if loading fails or is cancelled no
     * search starts and the screen stays as it was.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap goes to saveQuestionPic before startSearch is called.
        SearchResultsActivity.saveQuestionPic(activity, loadedImage);
        SearchResultsActivity.showSearchingLayoutStatic(activity);
        SearchResultsActivity.startBackgroundAnimationStatic(activity);
        activity.startSearch();
    }


    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
