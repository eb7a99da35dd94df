package unnamed;

import android.view.View;

import com.dranetra.fragments.HomePageFragment;

public class HomeTextCallback extends PopupConfigRequest {
    final HomePageFragment fragment;

    public HomeTextCallback(final HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showPopup(final String text, final String img, final String enable) {
        // Only "true", in any case, sets the text. Any other value just makes the view visible.
        // enable must not be null.
        if (enable.equalsIgnoreCase("true")) {
            if (HomePageFragment.getHjzyText(this.fragment) != null) {
                HomePageFragment.getHjzyText(this.fragment).setText(text);
            }
        }
        else {
            if (HomePageFragment.getHjzyText(this.fragment) != null) {
                HomePageFragment.getHjzyText(this.fragment).setVisibility(View.VISIBLE);
            }
        }
    }
}
