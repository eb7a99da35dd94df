package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * Applies the chosen sort row: the label shows it, the row is marked, the popup closes and the
 * answers reload from page 1 with the row's one-based sort.
 */
public class StarSortItemClickListener implements AdapterView.OnItemClickListener {
    final StarTheacherAnswerActivity activity;
    final CompositionSelectAdapter adapter;

    public StarSortItemClickListener(StarTheacherAnswerActivity activity, CompositionSelectAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StarTheacherAnswerActivity.getOptionCard(activity).getTextViews()[2].setText(adapter.getItem(position).toString());
        adapter.setSelectedIndex(position);
        StarTheacherAnswerActivity.setSelectedSort(activity, position);
        StarTheacherAnswerActivity.getSortPopup(activity).dismiss();
        activity.mPage = 1;
        DialogManager.getInstance().show(activity);
        StarTheacherAnswerActivity.requestAnswers(activity);
    }
}
