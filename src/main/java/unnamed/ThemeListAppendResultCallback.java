/*
 * Handles a top theme list response. It hides the progress dialog, gives the list to the theme
 * adapter, then asks the activity to load a theme page. The status code is not read.
 */
package unnamed;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;
import com.dranetra.model.ThemeListModel;

import java.util.List;

public class ThemeListAppendResultCallback extends
		TopThemeListRequest {

	final CircleStudyMainPageActivity activity;

	public ThemeListAppendResultCallback(CircleStudyMainPageActivity activity, String requestId) {
		super(requestId);
		this.activity = activity;
	}

	@Override
	public void onResult(List<ThemeListModel.ThemeModel> body,
			int statusCode) {
		DialogManager.getInstance().dismiss();
		CircleStudyMainPageActivity.getThemeAdapter(activity).setItems(body);
		CircleStudyMainPageActivity.loadThemePage(activity);
	}
}
