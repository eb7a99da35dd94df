/*
 * Runnable that toggles the soft keyboard for the article search screen through the activity's
 * SoftInputManager.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchActivity;

public class ArticleSearchFocusRunnable implements Runnable {
    final ArticleSearchActivity activity;

    public ArticleSearchFocusRunnable(ArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SoftInputManager.getInstance(activity).toggleKeyboard();
    }
}
