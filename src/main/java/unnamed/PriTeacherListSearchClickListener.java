/*
 * Click handler in the private teacher list's more popup: it closes that popup first and then
 * opens the teacher search activity, with the list activity as context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.PriTeacherListActivity;
import com.dranetra.activity.PriTeacherSearchActivity;

/**
 * 私家老师列表搜索点击监听器
 */
public class PriTeacherListSearchClickListener implements View.OnClickListener {

    final PriTeacherListActivity activity;

    public PriTeacherListSearchClickListener(PriTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PriTeacherListActivity.getMorePopup(activity).dismiss();
        activity.startActivity(new Intent(activity, PriTeacherSearchActivity.class));
}

}
