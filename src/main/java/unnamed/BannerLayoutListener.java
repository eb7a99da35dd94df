/*
 * Resizes the top banner layout after each global layout pass so that its height follows its
 * measured width.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dranetra.fragments.HomeTeaFragment;

public class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HomeTeaFragment fragment;

    public BannerLayoutListener(HomeTeaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout()
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) HomeTeaFragment.getTopLayout(fragment).getLayoutParams();
        // height is 125/300 of the measured width
        params.height = ((int)(HomeTeaFragment.getTopLayout(fragment).getMeasuredWidth() * 0.41666666));
        HomeTeaFragment.getTopLayout(fragment).setLayoutParams(params);
    }
}
