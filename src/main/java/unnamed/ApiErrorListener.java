/*
 * Forwards every Volley network error to the owning ApiRequest's onError, with an empty response
 * string because no body is available here.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ApiErrorListener implements Response.ErrorListener {
    ApiErrorListener(ApiRequest owner){
       this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError){
        owner.onError(volleyError, "");
    }

    final ApiRequest owner;
}
