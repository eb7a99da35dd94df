/*
 * Lists grade entries, showing each grade's text and a check icon only when that entry is
 * selected. Rows are recycled through a GradeHolder tag that initHolder fills once. bindGrade
 * copies the current entry's text and selection on every call, so a redraw shows any change made
 * to the list's entries.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.GradeSubjectInfo;

import java.util.List;

public class GradeSelectAdapter extends BaseAdapter {

    private List<GradeSubjectInfo> grades;

    public GradeSelectAdapter(List<GradeSubjectInfo> grades) {
        // Kept by reference, not copied. Null gives zero rows.
        this.grades = grades;
    }

    @Override
    public int getCount() {
        return grades == null ? 0 : grades.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GradeHolder holder = null;
        if (view == null) {
            view = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_select_grade, null);
            holder = new GradeHolder();
            initHolder(view, holder);
            view.setTag(holder);
        } else {
            holder = (GradeHolder) view.getTag();
        }

        // A null entry skips binding, so a recycled row keeps its old text, icon and divider.
        if (grades != null) {
            GradeSubjectInfo item = grades.get(position);
            if (item != null) {
                bindGrade(position, holder);
                // Only position 6 hides its divider, and INVISIBLE keeps its space. Every other
                // row sets it visible again, since a recycled row may still hold the hidden state.
                if (position == 6) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

    private void initHolder(View view, GradeHolder holder) {
        holder.gradeText = (TextView) view.findViewById(R.id.tv_item_recharge_study_bean_content);
        holder.selectedIcon = (ImageView) view.findViewById(R.id.iv_select);
        holder.divider = view.findViewById(R.id.divier);
    }

    private void bindGrade(int position, GradeHolder holder) {
        GradeSubjectInfo grade = grades.get(position);

        holder.gradeText.setText(grade.getGrade());
        // Both cases set the icon so that a recycled row does not keep the previous entry's
        // selection.
        if (grade.isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    class  GradeHolder{
        private TextView gradeText;
        private ImageView selectedIcon;
        private View divider;
    }

}
