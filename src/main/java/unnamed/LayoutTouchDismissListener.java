/*
 * Touch handler that closes the grade popup when a finger is lifted above the top of the given
 * layout.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dranetra.activity.AskTeaMonthlyActivity;

public class LayoutTouchDismissListener implements View.OnTouchListener {
    
    final AskTeaMonthlyActivity activity;
    final LinearLayout layout;
    
    public LayoutTouchDismissListener(AskTeaMonthlyActivity act, LinearLayout layout) {
        this.activity = act;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int layoutTop = layout.getTop();
        // Example: with a layout top of 400, lifting at y 250 dismisses the popup and lifting at
        // 500 does not. Down and move events never dismiss.
        int y = (int) event.getY();
        
        if (event.getAction() == MotionEvent.ACTION_UP) {    
            if (y < layoutTop) {
                AskTeaMonthlyActivity.dismissGradePopup(activity);
            }
        }
        // Returning true consumes every touch, including those that dismiss nothing.
        return true;
    }

}
