/*
 * On every click, shows first, hides second and gives label the tv_selector_commit_bg background.
 * The same three steps run each time, so repeated clicks leave the views in this one state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.AskTeaMonthlyActivity;

public class ViewToggleClickListener implements View.OnClickListener {

    final AskTeaMonthlyActivity activity;
    final ImageView first;
    final ImageView second;
    final TextView label;
    
    public ViewToggleClickListener(AskTeaMonthlyActivity act, ImageView first, ImageView second, TextView label) {
        this.activity = act;
        this.first = first;
        this.second = second;
        this.label = label;
    }

    @Override
    public void onClick(View v) {

        first.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, also frees the layout space second occupied.
        second.setVisibility(View.GONE);
        label.setBackgroundResource(R.drawable.tv_selector_commit_bg);
    }
}
