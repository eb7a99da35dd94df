/*
 * Publish button handler: it shows the loading dialog and sends a nickname request, whose callback
 * receives this listener and decides whether to open the publish screen.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导列表发布点击监听器
 */
public class MicroGuidanceListPublishClickListener implements View.OnClickListener {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceListPublishClickListener(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().show(activity);
        new MicroGuidancePublishCallback(this).request();

}

}
