/*
 * Timer tick for the banner rotation. From the Timer's background thread it sends an empty message
 * (what 1) to the fragment's handler, which changes the page on its own thread.
 */
package unnamed;

import com.dranetra.fragments.HomeTeaFragment;

import java.util.TimerTask;

public class HomeBannerTimerTask extends TimerTask
{
    final HomeTeaFragment fragment;

    public HomeBannerTimerTask(HomeTeaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        HomeTeaFragment.getHandler(fragment).sendEmptyMessage(1);
    }
}
