/*
 * Retry policy attached by the one-argument BaseRequest constructor: 60000 ms timeout, zero
 * retries, and retry rethrows so the first failure reaches onError.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

class SingleRequestRetryPolicy implements RetryPolicy {
    final BaseRequest owner;

    SingleRequestRetryPolicy(BaseRequest owner) {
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
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }
}
