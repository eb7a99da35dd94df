/*
 * Closes the genre filter popup and sets the genre label's colour back to tv_color9. The genre
 * key, the label text and the loaded results are left as they are.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ResetFilterClickListener implements View.OnClickListener {

    final ArticleSearchResultActivity activity;
    
    public ResetFilterClickListener(ArticleSearchResultActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        ArticleSearchResultActivity.getGenreFilterPopup(activity).dismiss();
        ArticleSearchResultActivity.getGenreText(activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
    }
}
