package unnamed;

/**
 * A form-posted request (see BaseRequest) whose subclass reports to a ResultCallback, passing
 * back the action number the caller set.
 */
public abstract class BaseRequestTask extends BaseRequest {
    protected ResultCallback listener;
    protected int action;

    public BaseRequestTask(String url) {
        super(url);
    }

    public void setOnResponseListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
