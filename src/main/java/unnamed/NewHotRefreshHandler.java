package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.fragments.NewHotFragment;

/**
 * Message 65537 (posted when a pull cannot load) ends the new/hot list's refresh.
 */
public class NewHotRefreshHandler extends Handler {
    final NewHotFragment fragment;

    public NewHotRefreshHandler(NewHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 65537) {
            NewHotFragment.getListView(fragment).onRefreshComplete();
        }
    }
}
