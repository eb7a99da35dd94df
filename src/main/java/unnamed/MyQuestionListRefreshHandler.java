package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.fragments.MyQuestionListFragment;

/**
 * Message 65537 (posted when a pull cannot load) ends the my questions list's refresh.
 */
public class MyQuestionListRefreshHandler extends Handler {
    final MyQuestionListFragment fragment;

    public MyQuestionListRefreshHandler(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 65537) {
            MyQuestionListFragment.getListView(fragment).onRefreshComplete();
        }
    }
}
