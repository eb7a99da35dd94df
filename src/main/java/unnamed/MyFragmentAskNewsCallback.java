package unnamed;

import android.view.View;

import com.dranetra.fragments.MyFragment;
import com.dranetra.model.MyAskNewsModel;

import de.greenrobot.event.EventBus;

/**
 * The My tab's news on the user's questions: a count above 0 shows the question red dot and the
 * My tab's notice (IntConstants.MODE_A).
 */
public class MyFragmentAskNewsCallback extends GetMyAskNewsTask {

    final MyFragment fragment;

    public MyFragmentAskNewsCallback(MyFragment fragment, String url) {
        super(url);
        this.fragment = fragment;
    }

    @Override
    protected void onNewsLoaded(MyAskNewsModel model) {
        int count = model == null ? 0 : model.getCount();
        MyFragment.getAskPoint(fragment).setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        IntConstants.MODE_A = count;
        EventBus.getDefault().post(new IntConstants());
    }
}
