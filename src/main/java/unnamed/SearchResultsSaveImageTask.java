/*
 * Copies the question picture to search_image.jpg in the data directory. SearchResultsRequest
 * reads its photo field from that same path, so the copy must finish before the request builds its
 * params.
 */
package unnamed;

import com.dranetra.activity.SearchResultsActivity;

/**
 * 把问题图片保存到指定的路径
 */
public class SearchResultsSaveImageTask implements Runnable {
    final SearchResultsActivity activity;

    public SearchResultsSaveImageTask(SearchResultsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        SearchResultsActivity.copyFile(SearchResultsActivity.getQuestionPicPath(activity),
                StoragePathUtil.getDataDir()
                        + "search_image.jpg");

    }
}
