/*
 * Base class for GET calls to the WeChat API. All subclasses share one static
 * ShortTimeoutRetryPolicy, so each call gets a 5-second timeout and no retries. getParams returns
 * null.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;

import java.util.Map;

/**
 * 接口数据基类，用于微信公共接口
 */
public abstract class WeChatApiRequest extends BaseRequest {
    String appId = "YOUR_WECHAT_APP_ID";
    String appSecret = "YOUR_WECHAT_APP_SECRET";
    static RetryPolicy retryPolicy = new ShortTimeoutRetryPolicy();


    public WeChatApiRequest(String url) {
        super(url,Request.Method.GET,retryPolicy);
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
