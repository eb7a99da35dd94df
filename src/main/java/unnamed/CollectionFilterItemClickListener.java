/*
 * Handles a choice in the grade filter popup. It shows the chosen label, marks the row as
 * selected, closes the popup, sets the word-count parameter and reloads articles from the first
 * page.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionFilterItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionCompostionFragment fragment;

    public CollectionFilterItemClickListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionCompostionFragment.getGradeText(fragment)
          .setText(CollectionCompostionFragment.getGradeAdapter(fragment).getItem(position).toString());
        CollectionCompostionFragment.getGradeText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
        CollectionCompostionFragment.getGradeAdapter(fragment).setSelectedIndex(position);
        CollectionCompostionFragment.getGradePopup(fragment).dismiss();
        // Positions map to word counts: 0 clears it, and 1 to 3 give "2" to "4". Any other
        // position keeps the previous value.
        switch (position) {
            case 0:
                fragment.searchParams.wordCount = "";
                break;
            case 1:
                fragment.searchParams.wordCount = "2";
                break;
            case 2:
                fragment.searchParams.wordCount = "3";
                break;
            case 3:
                fragment.searchParams.wordCount = "4";
                break;
        }
        DialogManager.getInstance().show(fragment.getActivity());
        // Resetting to page 1 makes the list callback clear the old results before adding the new
        // ones.
        fragment.searchParams.page = 1;
        fragment.loadArticles(fragment.searchParams);
    }
}
