package unnamed;

import com.dranetra.activity.ActivityEnglishComp;

/**
 * Pull-down reloads from page 1; pull-up asks for the next page.
 */
public class StepCompleteListener implements PullToRefreshLayout.OnRefreshListener{
	
	final ActivityEnglishComp activity;

	public StepCompleteListener(ActivityEnglishComp activityEnglishComp) {
		this.activity = activityEnglishComp;
	}
	
	@Override	
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The shared params are mutated before each request is sent.
		activity.requestParams.page = 1;
		ActivityEnglishComp.requestArticlesFor(activity, activity.requestParams);
		// Resetting the list view comes after the page-1 request is issued.
		ActivityEnglishComp.getListView(activity).reset();
	}
	
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {	
		activity.requestParams.page = activity.requestParams.page + 1;
		ActivityEnglishComp.requestArticlesFor(activity, activity.requestParams);
	}
	
}
