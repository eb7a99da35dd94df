package unnamed;

import android.view.View;

import com.dranetra.fragments.HomePageFragment;

public class HomeTextCallback extends PopupConfigRequest {
    final HomePageFragment fragment;

    public HomeTextCallback(final HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showPopup(final String img_str, final String url, final String str_type) {
        // Only "true", in any case, sets the text. Any other value just makes the view visible.
        // str_type must not be null.
        if (str_type.equalsIgnoreCase("true")) {
            if (HomePageFragment.getHjzyText(this.fragment) != null) {
                HomePageFragment.getHjzyText(this.fragment).setText(img_str);
            }
        }
        else {
            if (HomePageFragment.getHjzyText(this.fragment) != null) {
                HomePageFragment.getHjzyText(this.fragment).setVisibility(View.VISIBLE);
            }
        }
    }
}
