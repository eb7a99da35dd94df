package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dranetra.activity.AskTeaMonthlyActivity;

/**
 * Dismisses the bind card when a tap lands above the scroll view.
 */
public class ScrollViewTouchListener implements View.OnTouchListener {
    
    final AskTeaMonthlyActivity activity;
    final ScrollView scrollView;
    
    public ScrollViewTouchListener(AskTeaMonthlyActivity act, ScrollView scrollView) {
        this.activity = act;
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int tabTop = scrollView.getTop();
        int y = (int) event.getY();
        
        // Only ACTION_UP is checked, so a drag counts where the finger lifts. Returning true
        // consumes every touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {    
            if (y < tabTop) {
                AskTeaMonthlyActivity.dismissBindCardPopup(activity);
            }
        }
        return true;
    }
}
