package unnamed;

import com.android.volley.RetryPolicy;

import java.util.Map;

/**
 * 长超时时间请求
 */
public abstract class LongTimeoutRequest2 extends BaseRequest {
    /**
     * One stateless policy is shared by all instances: a 10-second timeout.
     */
    static RetryPolicy retryPolicy = new LongTimeoutRetryPolicy2();

    public LongTimeoutRequest2(String url) {
        super(url,0,retryPolicy);
    }

    @Override
    public Map<String, String> getParams() {
        // Sends no form parameters.
        return null;
    }
}
