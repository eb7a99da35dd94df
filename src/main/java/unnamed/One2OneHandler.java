/*
 * Main-thread handler for the one-to-one course fragment: each message 1 advances the banner pager
 * and reposts the fragment's roll task, forming a repeating cycle, while message 2 asks the
 * fragment to hide its rolling text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.one2one.fragment.One2OneFragment;

/**
 * Message 1 (each RollTimerTask tick) moves the banner on and rolls the text; message 2 hides the
 * rolling text.
 */
public class One2OneHandler extends Handler
{
    final One2OneFragment fragment;

    public One2OneHandler(One2OneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            if (One2OneFragment.getBanners(fragment) != null && One2OneFragment.getBanners(fragment).size() != 0)
            {
                // The index wraps by the banner count: with 3 banners an index of 4 shows page 1,
                // scrolled smoothly.
                One2OneFragment.getBannerPager(fragment).setCurrentItem(One2OneFragment.getBannerIndex(fragment) % One2OneFragment.getBanners(fragment).size(), true);
                One2OneFragment.nextBannerIndex(fragment);
            }
            // Posted on every message 1, even when no banners exist.
            post(One2OneFragment.getAutoRollTask(fragment));
            break;

        case 2:
            fragment.hideRollText();
            break;
        }
    }
}
