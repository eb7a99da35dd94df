/*
 * Applies a word-count choice on the search result screen. The label shows the chosen text and the
 * popup closes. The genre and word-count keys come from the position and text, and results reload
 * from page 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultPriceClickListener implements AdapterView.OnItemClickListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultPriceClickListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = ArticleSearchResultActivity.getNumberWordsListAdapter(activity).getItem(position).toString();
        ArticleSearchResultActivity.getNumberWordsText(activity).setText(word);
        ArticleSearchResultActivity.getNumberWordsText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        ArticleSearchResultActivity.getNumberWordsListAdapter(activity).setSelectedIndex(position);
        ArticleSearchResultActivity.getNumberWordsPopup(activity).dismiss();
        // Position 0 clears both keys; position 5 sets the genre key to "800" and clears the
        // word-count key.
        switch (position) {
            case 0:
                ArticleSearchResultActivity.setGenreKey(activity, "");
                ArticleSearchResultActivity.setNumberWordsKey(activity, "");
                break;
            case 5:
                ArticleSearchResultActivity.setGenreKey(activity, "800");
                ArticleSearchResultActivity.setNumberWordsKey(activity, "");
                break;
            default:
                // Other positions drop "字" and split the text on "-". For example, "300-500字"
                // gives genre key "300" and word-count key "500", while "0-300字" gives an empty
                // genre key and "300".
                word = word.replace("字", "");
                // Text without "-" changes neither key, so the keys from the previous choice stay
                // in effect.
                if (word.contains("-")) {
                    String[] numbers = word.split("-");
                    ArticleSearchResultActivity.setGenreKey(activity, ("0".equals(numbers[0]) ? "" : numbers[0]));
                    ArticleSearchResultActivity.setNumberWordsKey(activity, numbers[1]);
                }
                break;
        }
        // The reload runs for every position, including ones that changed no key.
        DialogManager.getInstance().show(activity);
        ArticleSearchResultActivity.setPageIndex(activity, 1);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }
}
