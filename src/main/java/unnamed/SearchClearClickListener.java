/*
 * Confirms clearing search history. It empties the fragment's history store, closes the
 * confirmation dialog, then calls triggerRefresh once the store is empty.
 */
package unnamed;

import android.view.View;

import com.dranetra.fragments.HJZYSearcherHistoryFragment;

public class SearchClearClickListener implements View.OnClickListener {
    final HJZYSearcherHistoryFragment fragment;

    public SearchClearClickListener(final HJZYSearcherHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.historyStore.clear();
        this.fragment.clearDialog.dismiss();
        HJZYSearcherHistoryFragment.triggerRefresh(this.fragment);
    }
}
