/*
 * Pull-to-refresh listener that pages the activity's article list. Pulling down reloads page 1 and
 * pulling up requests the next page, both through the activity's shared requestParams.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.ActivityEnglishComp;

public class StepCompleteListener implements PullToRefreshBase.OnRefreshListener2{
	
	final ActivityEnglishComp activity;

	public StepCompleteListener(ActivityEnglishComp activityEnglishComp) {
		this.activity = activityEnglishComp;
	}
	
	@Override	
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshLayout) {
		activity.requestParams.page = 1;
		ActivityEnglishComp.doRequestArticles(activity, activity.requestParams);
		// This runs as soon as the request call returns, not from the request's result.
		ActivityEnglishComp.getListView(activity).onRefreshComplete();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshLayout) {	
		// Page 3 becomes 4. This path does not call onRefreshComplete here.
		activity.requestParams.page = activity.requestParams.page + 1;
		ActivityEnglishComp.doRequestArticles(activity, activity.requestParams);
	}
	
}
