package unnamed;

import android.view.View;

import com.dranetra.fragments.MyFragment;

import de.greenrobot.event.EventBus;

/**
 * The My tab's tutoring counts: all of them in the counter, the changed ones as the red dot and
 * the My tab's notice (IntConstants.MODE_B). A failure (-1, -1) leaves the views as they are.
 */
public class MyFragmentCountCallback extends UserCountTask {

    final MyFragment fragment;

    public MyFragmentCountCallback(MyFragment fragment, String url) {
        super(url);
        this.fragment = fragment;
    }

    @Override
    protected void onCountsLoaded(int newCount, int allCount) {
        if (allCount < 0) {
            return;
        }
        MyFragment.getFudaoNumText(fragment).setText(String.valueOf(allCount));
        MyFragment.getFudaoPoint(fragment).setVisibility(newCount > 0 ? View.VISIBLE : View.INVISIBLE);
        IntConstants.MODE_B = newCount;
        EventBus.getDefault().post(new IntConstants());
    }
}
