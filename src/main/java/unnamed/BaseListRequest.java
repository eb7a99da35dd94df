package unnamed;

/**
 * A LoadableTask whose page number is kept in actionCode.
 */
public abstract class BaseListRequest extends LoadableTask {

    public BaseListRequest(String url) {
        super(url);
    }

    public void setPage(int page) {
        this.actionCode = page;
    }
}
