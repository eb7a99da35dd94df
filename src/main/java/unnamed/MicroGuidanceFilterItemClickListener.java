/*
 * Handles a tap on a subject in the filter popup. It updates the title and the highlighted row,
 * closes the popup and stores the subject's numeric keyword. It then resets to page 1 and reloads
 * the list behind a loading dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导过滤项点击监听器
 */
public class MicroGuidanceFilterItemClickListener implements AdapterView.OnItemClickListener {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceFilterItemClickListener(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedSubject = MyMicroGuidanceListActivity.getSelectionAdapter(activity).getItem(position).toString();
        // Position 0 shows the all-tutoring label instead of its own item text.
        MyMicroGuidanceListActivity.getTitleView(activity).setText(position == 0 ? "全部辅导" : selectedSubject);
        MyMicroGuidanceListActivity.getSelectionAdapter(activity).setSelectedIndex(position);
        MyMicroGuidanceListActivity.getPopupWindow(activity).dismiss();
        // The keyword always comes from subjectNameToNum on the item text, position 0 included.
        MyMicroGuidanceListActivity.setKeyword(activity, GradeSubjectFactory.subjectNameToNum(selectedSubject));
        MyMicroGuidanceListActivity.setPage(activity, 1);
        DialogManager.getInstance().show(activity);
        activity.loadGuidanceList();
    }

}
