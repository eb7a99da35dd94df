package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.fragments.PKFragment;

public class PKRefreshHandler extends Handler {
    final PKFragment fragment;

    public PKRefreshHandler(PKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 65537 (sent when a pull finds no network) closes the pull header.
        if (msg.what == 65537) {
            PKFragment.getListView(fragment).onRefreshComplete();
        }
    }
}
