/*
 * Volley request used by BaseRequest's method-taking constructor. Instead of asking the owner for
 * a ready form, it builds one: the owner's getJsonParams object encrypted under "parameter", plus
 * raw image and audio fields when the owner supplies them. Headers and UTF-8 response handling
 * match the other request classes.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class JsonStringRequest extends StringRequest {

    final BaseRequest owner;

    JsonStringRequest(BaseRequest owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String,String>();
        headers.put("user-agent", CommonUtil.getUserAgent());
        return headers;
    }
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> postMap =new HashMap<String, String>();
        // If encryption throws, image and audio are never reached and the map is returned empty.
        try {
            postMap.put("parameter", DesCrypto.encrypt(owner.getJsonParams().toString()));
            // getImgContent and getVoiceContent are each called twice, so overrides should return
            // the same value both times.
            if (!TextUtils.isEmpty(owner.getImgContent())) {
                postMap.put("image",owner.getImgContent());
            }
            if (!TextUtils.isEmpty(owner.getVoiceContent())) {
                postMap.put("audio",owner.getVoiceContent());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return postMap;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // A null Content-Type becomes ";charset=UTF-8" so StringRequest decodes UTF-8 rather
            // than its default charset.
            String contentType = response.headers.get("Content-Type");
            if (contentType == null) {
                response.headers.put("Content-Type", ";" + owner.TYPE_UTF8_CHARSET);
            } else if (!contentType.contains("UTF-8")) {

                contentType= contentType+";"+owner.TYPE_UTF8_CHARSET;
                response.headers.put("Content-Type", contentType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseNetworkResponse(response);
    }
}
