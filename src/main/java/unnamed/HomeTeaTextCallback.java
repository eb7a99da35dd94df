/*
 * Passes the raw JSON string that BaseParamTask fetched for the given url to
 * HomeTeaFragment.loadBanners, unchanged.
 */
package unnamed;

import com.dranetra.fragments.HomeTeaFragment;

public class HomeTeaTextCallback extends BaseParamTask {
    final HomeTeaFragment fragment;

    public HomeTeaTextCallback(final HomeTeaFragment fragment, final String url) {
        super(url);
        this.fragment = fragment;
    }

    @Override
    public void onResult(final String jsonStr) {
        HomeTeaFragment.loadBanners(this.fragment, jsonStr);
    }
}
