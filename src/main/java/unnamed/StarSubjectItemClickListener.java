package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * Applies the chosen subject: the label shows it (requestAnswers reads the filter back from the label),
 * the cell is marked, the popup closes and the answers reload from page 1.
 */
public class StarSubjectItemClickListener implements AdapterView.OnItemClickListener {
    final StarTheacherAnswerActivity activity;
    final TextTagAdapter adapter;

    public StarSubjectItemClickListener(StarTheacherAnswerActivity activity, TextTagAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StarTheacherAnswerActivity.getOptionCard(activity).getTextViews()[1].setText(adapter.getItem(position).toString());
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        StarTheacherAnswerActivity.getSubjectPopup(activity).dismiss();
        activity.mPage = 1;
        DialogManager.getInstance().show(activity);
        StarTheacherAnswerActivity.requestAnswers(activity);
    }
}
