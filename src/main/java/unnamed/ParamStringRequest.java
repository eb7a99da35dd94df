/*
 * Volley request used by BaseRequest's three-argument constructor. It behaves like
 * BaseStringRequest but keeps whatever HTTP method the caller passes: it sends a user-agent
 * header, takes form parameters from the owner's getParams, and forces UTF-8 onto the response.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamStringRequest extends StringRequest {

    final BaseRequest owner;

    ParamStringRequest(BaseRequest owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers=new HashMap<String,String>();
        headers.put("user-agent", CommonUtil.getUserAgent());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // Whatever the owner returns, including null, becomes the form body. Volley sends no body
        // for a null or empty map, and for GET it does not send params at all.
        return owner.getParams();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // A Content-Type lacking "UTF-8" gets ";charset=UTF-8" appended so the string decodes
            // as UTF-8.
            String requestContent = response.headers.get("Content-Type");
            if (requestContent == null) {
                response.headers.put("Content-Type", ";" + owner.TYPE_UTF8_CHARSET);
            } else if (!requestContent.contains("UTF-8")) {

                requestContent= requestContent+";"+ owner.TYPE_UTF8_CHARSET;
                response.headers.put("Content-Type", requestContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseNetworkResponse(response);
    }
}
