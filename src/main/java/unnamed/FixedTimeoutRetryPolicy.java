/*
 * Volley retry policy that gives each ApiRequest one attempt with a 60-second timeout; retry
 * rethrows at once, so any failure goes straight to the error listener.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

class FixedTimeoutRetryPolicy implements RetryPolicy {
    FixedTimeoutRetryPolicy(ApiRequest owner){
        this.owner = owner;
    }
    @Override
    public int getCurrentTimeout() {
        return 60000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError volleyError) throws VolleyError {
        throw volleyError;
    }

    final ApiRequest owner;
}
