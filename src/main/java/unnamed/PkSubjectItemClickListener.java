/*
 * Records a grade choice and resets any course picked for the previous grade. The grade text fills
 * gradeView and selectedGrade, selectedCourse is emptied, courseView shows its placeholder prompt,
 * the course selection is cleared with index -1, and the grade popup closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityPK;

/**
 * Listener to handle grade selection; resets the selected course.
 * 
 */
public class PkSubjectItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityPK activity;

    public PkSubjectItemClickListener(ActivityPK activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        String grade = this.activity.gradeAdapter.getItem(position).toString();
        this.activity.gradeView.setText(grade);
        this.activity.selectedGrade = grade;
        this.activity.selectedCourse = "";
        this.activity.courseView.setText("选择科目");
        this.activity.courseAdapter.setSelectedIndex(-1);
        this.activity.gradeAdapter.setSelectedIndex(position);
        this.activity.gradePopup.dismiss();
    }
}
