/*
 * Item-click listener for the tutoring list; each tap builds an explicit intent for the detail
 * activity, with the list activity as its context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.MyMicroGuidanceDetailActivity;
import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导列表项点击监听器
 */
public class MicroGuidanceListOpenDetailListener implements AdapterView.OnItemClickListener {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceListOpenDetailListener(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MyMicroGuidanceDetailActivity.class);
    }

}
