/*
 * Applies a word range chosen in the words popup. It updates the label and selected row, closes
 * the popup, sets keyword and sortOrder from the row, then reloads articles from page 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionSubjectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionCompostionFragment fragment;

    public CollectionSubjectItemClickListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = CollectionCompostionFragment.getWordsAdapter(fragment).getItem(position).toString();
        CollectionCompostionFragment.getWordsText(fragment).setText(word);
        CollectionCompostionFragment.getWordsText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
        CollectionCompostionFragment.getWordsAdapter(fragment).setSelectedIndex(position);
        CollectionCompostionFragment.getWordsPopup(fragment).dismiss();
        // Row 0 clears both parameters. Row 5 sets keyword to "800" and clears sortOrder.
        switch (position) {
            case 0:
                fragment.searchParams.keyword = "";
                fragment.searchParams.sortOrder = "";
                break;
            case 5:
                fragment.searchParams.keyword = "800";
                fragment.searchParams.sortOrder = "";
                break;
            default:
                // Other rows are parsed from their label. For example, "0-300字" loses the suffix
                // and splits into "0" and "300", giving keyword "" (a leading 0 becomes empty) and
                // sortOrder "300". A label without "-" leaves both parameters as they were.
                String range = word.replace("字", "");
                if (range.contains("-")) {
                    String[] bounds = range.split("-");
                    fragment.searchParams.keyword = "0".equals(bounds[0])?"":bounds[0];
                    fragment.searchParams.sortOrder = bounds[1];
                }
                break;
        }
        DialogManager.getInstance().show(fragment.getActivity());
        fragment.searchParams.page = 1;
        fragment.loadArticles(fragment.searchParams);
    }
}
