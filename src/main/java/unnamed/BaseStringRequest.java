/*
 * Volley request used by BaseRequest's one-argument constructor. It sends a user-agent header,
 * takes its form parameters from the owning BaseRequest, and forces responses to decode as UTF-8
 * before handing them to StringRequest's parsing.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BaseStringRequest extends StringRequest {

    final BaseRequest owner;

    BaseStringRequest(BaseRequest owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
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
        return owner.getParams();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // StringRequest picks the charset from the Content-Type parameters, so appending
            // ";charset=UTF-8" turns "text/html" into "text/html;charset=UTF-8" and decodes as
            // UTF-8. A header already naming UTF-8 is left alone, and a failure while rewriting is
            // printed before parsing continues with the headers unchanged.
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
