/*
 * Click listener that only closes the subject popup on the new and hot question screen; it starts
 * no data refresh.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.NewHotQuestionActivity;

/**
 * 新热问题弹窗点击监听器
 */
public class NewHotQuestionRefreshClickListener implements View.OnClickListener {

    final NewHotQuestionActivity activity;

    public NewHotQuestionRefreshClickListener(NewHotQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewHotQuestionActivity.closeSubjectPopup(activity);
    }

}
