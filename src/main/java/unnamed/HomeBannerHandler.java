/*
 * Moves the home banner pager one step for each message it receives, whatever the message's what
 * value.
 */
package unnamed;

import android.os.Handler;

import com.dranetra.fragments.HomeTeaFragment;

public class HomeBannerHandler extends Handler
{
    final HomeTeaFragment fragment;

    public HomeBannerHandler(HomeTeaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg)
    {
        // Returning on a null or empty list also avoids the modulo by zero below, which would
        // throw ArithmeticException.
        if (HomeTeaFragment.getBanners(fragment) == null || HomeTeaFragment.getBanners(fragment).size() == 0)
        {
            return;
        }

        // The index wraps around the list: index 7 with 3 banners shows page 1, with smooth
        // scrolling.
        HomeTeaFragment.getBannerPager(fragment).setCurrentItem(HomeTeaFragment.getBannerIndex(fragment) % HomeTeaFragment.getBanners(fragment).size(), true);
        HomeTeaFragment.nextBannerIndex(fragment);
    }
}
