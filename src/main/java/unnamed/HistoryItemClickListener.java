/*
 * Re-runs a search from the history list. The tapped keyword is added again to the fragment's
 * history store and handed to the hosting ActivityHJZYSearch through its handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityHJZYSearch;
import com.dranetra.fragments.HJZYSearcherHistoryFragment;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HJZYSearcherHistoryFragment fragment;

    public HistoryItemClickListener(final HJZYSearcherHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final String keyword = (String) parent.getItemAtPosition(position);
        this.fragment.historyStore.add(keyword);
        // The host must be ActivityHJZYSearch; any other activity makes this cast throw
        // ClassCastException.
        final ActivityHJZYSearch searchActivity = (ActivityHJZYSearch) this.fragment.getActivity();
        final Message msg = new Message();
        // The activity's handler receives the keyword as obj under the what value 0xFF.
        msg.what = 0xFF;
        msg.obj = keyword;
        searchActivity.getHandler().sendMessage(msg);
    }
}
