/*
 * Applies a genre chosen from the popup. It shows the label, marks the row, closes the popup,
 * stores the genre, and reloads articles from page 1 under a progress dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionSortItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionCompostionFragment fragment;

    public CollectionSortItemClickListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionCompostionFragment.getGenreText(fragment)
          .setText(CollectionCompostionFragment.getGenreAdapter(fragment).getItem(position).toString());
        CollectionCompostionFragment.getGenreText(fragment).setTextColor(fragment.getResources().getColor(R.color.tv_color9));
        CollectionCompostionFragment.getGenreAdapter(fragment).setSelectedIndex(position);
        CollectionCompostionFragment.getGenrePopup(fragment).dismiss();
        // The genre parameter is the row position as a decimal string, so row 3 gives "3" and row
        // 0 gives "0".
        fragment.searchParams.genre = "" + position;
        DialogManager.getInstance().show(fragment.getActivity());
        fragment.searchParams.page = 1;
        fragment.loadArticles(fragment.searchParams);
    }
}
