package unnamed;

import android.view.View;

import com.dranetra.teacher.views.ThreeOptionCardView;

/**
 * Tells the card's listener which of its three blocks was clicked.
 */
public class OptionItemClickListener implements View.OnClickListener {

    final ThreeOptionCardView view;
    final int position;

    public OptionItemClickListener(ThreeOptionCardView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ThreeOptionCardView.getItemClickListener(view).onOptionClick(position);
    }
}
