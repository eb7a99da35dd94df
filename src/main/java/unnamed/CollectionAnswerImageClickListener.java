/*
 * Click handler that opens the full-screen image browser on the one image URL read from
 * MyCollectionAnswerActivity when the click happens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ImageBroswerViewPagerActivity;
import com.dranetra.activity.MyCollectionAnswerActivity;
import com.dranetra.application.YGTApplication;

import java.util.ArrayList;

public class CollectionAnswerImageClickListener implements View.OnClickListener {

	final MyCollectionAnswerActivity activity;

	public CollectionAnswerImageClickListener(MyCollectionAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The browser takes a list of URLs. Here the list holds only this image, opened at
		// position 0.
		ArrayList<String> adapterArrayList = new ArrayList<String>();
		// The URL is read at click time, not when the listener is built, so it follows later
		// changes on the activity.
		adapterArrayList.add(MyCollectionAnswerActivity.getImageUrl(activity));
		// 图片浏览
		Intent intent = new Intent(YGTApplication.getInstance(),
				ImageBroswerViewPagerActivity.class);
		// The intent is built on the application context, which needs FLAG_ACTIVITY_NEW_TASK when
		// started outside an activity. Here startActivity is called on the activity itself.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These extra keys must match what ImageBroswerViewPagerActivity reads. CommonUtil uses
		// the same keys.
		intent.putStringArrayListExtra("Intent_PIC_List", adapterArrayList);
		intent.putExtra("Intent_Viewpager_Current_Position", 0);
		activity.startActivity(intent);
	}

}
