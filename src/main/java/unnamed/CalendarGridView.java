/*
 * Builds a seven-column calendar grid in code, full width with content height, fixed pixel spacing
 * and padding, a transparent selector and a calendar background drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dranetra.R;
import com.dranetra.views.date.MyGridView;

public class CalendarGridView extends MyGridView {

    private Context context;

    public CalendarGridView(Context context) {
        super(context);
        this.context = context;
        applyStyle();
    }

    private void applyStyle() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(params);
        // One column per weekday, matching rows that start on Monday.
        setNumColumns(7);
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(14);
        setHorizontalSpacing(23);
        setPadding(23, 10, 23, 10);
        // A transparent selector means a pressed cell shows no highlight.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_calendar_bg));
    }
}
