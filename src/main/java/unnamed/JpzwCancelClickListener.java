/*
 * Cancel button for the words popup: it closes the popup and resets the words label colour to
 * tv_color9, changing no filter value and starting no reload.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwCancelClickListener implements View.OnClickListener {

    final ActivityJPZW activity;

    public JpzwCancelClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityJPZW.getWordsPopup(this.activity).dismiss();
        ActivityJPZW.getWordsText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
    }
}
