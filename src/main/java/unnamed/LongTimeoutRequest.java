/*
 * BaseRequest whose constructor replaces the default policy with one using a TIMEOUT_MS timeout
 * and no retries.
 */
package unnamed;

public abstract class LongTimeoutRequest extends BaseRequest {

    public static int TIMEOUT_MS = 15000;

    public LongTimeoutRequest(String url) {
        super(url);
        installRetryPolicy();
    }

    private void installRetryPolicy() {
        stringRequest.setRetryPolicy(new LongTimeoutRetryPolicy(this));
    }
}
