/*
 * Runnable wrapper that calls HomePageFragment.refreshLayoutSizes when run, so the caller can post
 * or defer that call.
 */
package unnamed;

import com.dranetra.fragments.HomePageFragment;

public class HomePageRefreshTask implements Runnable {
    final HomePageFragment fragment;

    public HomePageRefreshTask(final HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomePageFragment.refreshLayoutSizes(this.fragment);
    }
}
