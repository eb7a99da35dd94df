/*
 * Closes the clear-history confirmation dialog without clearing anything.
 */
package unnamed;

import android.view.View;

import com.dranetra.fragments.HJZYSearcherHistoryFragment;

public class SearchCancelClickListener implements View.OnClickListener {
    final HJZYSearcherHistoryFragment fragment;

    public SearchCancelClickListener(final HJZYSearcherHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The dialog may be null, so cancel runs only when it is set. Dialog.cancel also dismisses
        // it.
        if (this.fragment.clearDialog != null) {
            this.fragment.clearDialog.cancel();
        }
    }
}
