/*
 * A GET request base whose instances share one retry policy with a 10-second timeout and no retry;
 * it adds no parameters.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;

import java.util.Map;

/**
 * 长超时时间请求
 */
public abstract class LongTimeoutGetRequest extends BaseRequest {
    /**
     * Static and shared by every subclass; the policy keeps no state, so sharing it is harmless.
     */
    static RetryPolicy retryPolicy = new LongTimeoutGetRetryPolicy();

    public LongTimeoutGetRequest(String url) {
        super(url,Request.Method.GET,retryPolicy);
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
