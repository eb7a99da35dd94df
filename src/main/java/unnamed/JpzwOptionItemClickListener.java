/*
 * Applies a grade choice from the grade popup: the label is updated and marked selected, the popup
 * closes, a grade value is picked from the row position, and articles reload from page 1 with that
 * grade while a progress dialog shows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwOptionItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityJPZW activity;

    public JpzwOptionItemClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityJPZW.getGradeText(this.activity).setText(
                ActivityJPZW.getGradeAdapter(this.activity).getItem(position).toString());
        ActivityJPZW.getGradeText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
        ActivityJPZW.getGradeAdapter(this.activity).setSelectedIndex(position);
        ActivityJPZW.getGradePopup(this.activity).dismiss();
        // Rows 0 to 3 map to "", "2", "3" and "4", so row 2, for example, sends "3". Any other
        // position matches no case and keeps the grade value stored before.
        switch (position) {
            case 0:
                ActivityJPZW.setGradeValue(this.activity, "");
                break;
            case 1:
                ActivityJPZW.setGradeValue(this.activity, "2");
                break;
            case 2:
                ActivityJPZW.setGradeValue(this.activity, "3");
                break;
            case 3:
                ActivityJPZW.setGradeValue(this.activity, "4");
                break;
        }
        DialogManager.getInstance().show(this.activity);
        this.activity.request.page = 1;
        this.activity.request.grade = ActivityJPZW.getGradeValue(this.activity);
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
    }
}
