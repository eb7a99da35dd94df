/*
 * Applies a word-count range picked from the words popup. The label is shown and marked selected,
 * then parsed into lower and upper limits stored through setWordsValue and setGenreValue. These
 * become wordLowerLimit and wordUpperLimit of the shared request before articles reload from page
 * 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwOptionClickListener implements AdapterView.OnItemClickListener {

    final ActivityJPZW activity;

    public JpzwOptionClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedWords = ActivityJPZW.getWordsAdapter(this.activity).getItem(position).toString();
        ActivityJPZW.getWordsText(this.activity).setText(selectedWords);
        ActivityJPZW.getWordsText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
        ActivityJPZW.getWordsAdapter(this.activity).setSelectedIndex(position);
        ActivityJPZW.getWordsPopup(this.activity).dismiss();
        // Row 0 clears both limits, and row 5 sets only a lower limit of 800. Other rows parse a
        // label such as "300-500字": the 字 is stripped, giving lower "300" and upper "500", and a
        // lower bound of "0" becomes empty.
        switch (position) {
            case 0:
                ActivityJPZW.setWordsValue(this.activity, "");
                ActivityJPZW.setGenreValue(this.activity, "");
                break;
            case 5:
                ActivityJPZW.setWordsValue(this.activity, "800");
                ActivityJPZW.setGenreValue(this.activity, "");
                break;
            default:
                selectedWords = selectedWords.replace("字", "");
                // A label with no dash leaves both stored values as they were before.
                if (selectedWords.contains("-")) {
                    String[] limits = selectedWords.split("-");
                    ActivityJPZW.setWordsValue(this.activity, "0".equals(limits[0]) ? "" : limits[0]);
                    ActivityJPZW.setGenreValue(this.activity, limits[1]);
                }
                break;
        }
        DialogManager.getInstance().show(this.activity);
        this.activity.request.page = 1;
        this.activity.request.wordLowerLimit = ActivityJPZW.getWordsValue(this.activity);
        this.activity.request.wordUpperLimit = ActivityJPZW.getGenreValue(this.activity);
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
    }
}
