/*
 * Cancel button for the genre popup: it dismisses the popup and returns the genre label to
 * tv_color9, leaving the genre filter and the loaded list unchanged.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwLevelCancelClickListener implements View.OnClickListener {

    final ActivityJPZW activity;

    public JpzwLevelCancelClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityJPZW.getGenrePopup(this.activity).dismiss();
        ActivityJPZW.getGenreText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
    }
}
