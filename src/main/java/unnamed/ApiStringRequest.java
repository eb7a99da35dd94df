/*
 * Volley string request that carries an ApiRequest's data. Each request sends a user-agent header.
 * Its body holds the owner's JSON parameters, encrypted under the key "parameter", plus any extra
 * parameters. The response body is always decoded as UTF-8. The owner is asked for its parameters
 * when the body is built, so its overrides decide what is sent.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ApiStringRequest extends StringRequest {
    ApiStringRequest(ApiRequest owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("user-agent", AppConfig.getInstance().getUserAgent());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // getJsonParams is called twice, once for the log and once for encryption, so an override
        // should return the same content each time; if encryption throws, "parameter" is left out
        // and only extra parameters are sent.
        Map<String, String> params = new HashMap<>();
        try {
            AppLog.logDebug(ApiRequest.TAG,
                    "paramsJson: " + this.owner.getJsonParams().toString());
            params.put("parameter",
                    DesCrypto.encrypt(this.owner.getJsonParams().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,String> extraParams = this.owner.getExtraParams();
        // Extras are copied after "parameter", so an extra entry with that key replaces the
        // encrypted value; a null map is skipped.
        if(null != extraParams){
            for(Map.Entry<String,String> entry : extraParams.entrySet()){
                params.put(entry.getKey(),entry.getValue());
            }
        }
        return params;
    }

    // Forces UTF-8 decoding when the server omits or uses another charset.
    @Override
    protected Response<String> parseNetworkResponse(
            NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");
        if (contentType == null) {
            // With no header, a bare charset parameter is enough for the parent parser to choose
            // UTF-8.
            response.headers.put("Content-Type", ";charset=UTF-8");
        } else if (!contentType.contains("UTF-8")) {
            // An existing charset is removed case-insensitively before UTF-8 is appended, e.g.
            // "text/html; charset=GBK" becomes "text/html;charset=UTF-8".
            contentType = contentType.replaceAll("(?i);\\s*charset=[^;]*", "") + ";charset=UTF-8";
            response.headers.put("Content-Type", contentType);
        }
        return super.parseNetworkResponse(response);
    }

    final ApiRequest owner;
}
