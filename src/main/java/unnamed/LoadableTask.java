/*
 * Holds paging state and a callback for list-loading requests, and loadMode starts as loadData.
 * setPage and setActionCode both write actionCode, so whichever runs last wins.
 */
package unnamed;

public abstract class LoadableTask extends BaseRequest {
	protected ListAction loadMode = ListAction.loadData;
	protected DataLoadListener callback;
	protected int actionCode;
	public LoadableTask(String url) {
		super(url);
	}
	
	public void setActionCode(int actionCode){
		this.actionCode = actionCode;
	}

	public void setPage(int page) {
		this.actionCode = page;
	}

	public void setLoadMode(ListAction loadMode) {
		this.loadMode = loadMode;
	}

	public void setCallback(DataLoadListener callback) {
		this.callback = callback;
	}
}
