/*
 * Forwards each Volley error for a request, unchanged, to the onError of the BaseRequest that owns
 * it.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorCallback implements Response.ErrorListener {

    final BaseRequest owner;

    ErrorCallback(BaseRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.onError(volleyError);
    }
}
