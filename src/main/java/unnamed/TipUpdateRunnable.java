package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.dranetra.teacher.fragment.MyStarTeacherListFragment;
import com.dranetra.teacher.model.DirectDurationConfigModel;

/**
 * Puts the duration config's tip (msg1) in the list header; with no config or no tip the header
 * text is hidden.
 */
public class TipUpdateRunnable implements Runnable {
    final MyStarTeacherListFragment fragment;

    public TipUpdateRunnable(MyStarTeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DirectDurationConfigModel config = MyStarTeacherListFragment.getDurationConfig(fragment);
        String tip = config == null ? null : config.msg1;
        MyStarTeacherListFragment.getHeaderTipView(fragment).setText(tip);
        MyStarTeacherListFragment.getHeaderTipView(fragment).setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }
}
