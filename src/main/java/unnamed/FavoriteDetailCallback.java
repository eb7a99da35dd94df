/*
 * Handles a loaded favorite detail. It closes the progress dialog, then toasts a no-network
 * message when the model is null. Otherwise it stores the model on the activity and renders the
 * model's page HTML in the web view.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.MyCollectionAnswerActivity;
import com.dranetra.model.MyFavoritesDetailModel;

public class FavoriteDetailCallback extends FavoritesDetailTask {

	final MyCollectionAnswerActivity activity;

	public FavoriteDetailCallback(final MyCollectionAnswerActivity activity, String id) {
		super(id);
		this.activity = activity;
	}
	
	@Override
	protected void onDetailLoaded(MyFavoritesDetailModel model, int code) {
		DialogManager.getInstance().dismiss();
		if (model == null) {
			ToastUtil.showShortToast(activity.getString(R.string.searchresults_nonet_desc));
		} else {
			MyCollectionAnswerActivity.setDetailModel(activity, model);
			if (MyCollectionAnswerActivity.getDetailModel(activity) != null) {
				// Loads the model's page as UTF-8 HTML under a fixed base URL, with an empty
				// history URL.
				MyCollectionAnswerActivity.getWebView(activity).loadDataWithBaseURL("fake://not/needed", MyCollectionAnswerActivity.getDetailModel(activity).page, "text/html", "utf-8", "");
			}
		}
	}

}
