/*
 * Base for API calls. A subclass calls sendRequest to build a Volley string request whose
 * listeners and retry policy all point back at this object, then calls execute to queue it.
 * Results come back through onSuccess or onError, and the request body is filled from the
 * getJsonParams and getExtraParams overrides.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ApiRequest {
    static final String TAG = ApiRequest.class.getSimpleName();

    private Response.Listener<String> responseListener = new ApiResponseListener(this);
    Response.ErrorListener errorListener = new ApiErrorListener(this);
    private StringRequest request;
    private String url;

    protected abstract void onSuccess(String response);

    protected abstract void onError(Exception e, String response);

    protected void sendRequest(String url, int method) {
        this.url = url;
        AppLog.logDebug(TAG, "url: " + url);
        this.request = new ApiStringRequest(this, method, url, this.responseListener, this.errorListener);
        this.request.setRetryPolicy(new FixedTimeoutRetryPolicy(this));
    }

    protected JSONObject getJsonParams() {
        return new JSONObject();
    }

    protected Map<String,String> getExtraParams(){
        return new HashMap<>();
    }

    /**
     * Must follow sendRequest, because request and url are null until then; an untagged request
     * gets the url's hash code as its tag.
     */
    public void execute() {
        if (this.request.getTag() == null) {
            this.request.setTag(this.url.hashCode());
        }

        AppConfig.getInstance().getRequestQueue().add(this.request);
    }
}
