/*
 * The timeout comes from the static LongTimeoutRequest.TIMEOUT_MS, read anew on each call, so a
 * change to it applies to every later read. retry rethrows, so nothing is retried.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

class LongTimeoutRetryPolicy implements RetryPolicy {
    final LongTimeoutRequest owner;

    LongTimeoutRetryPolicy(LongTimeoutRequest owner) {
        this.owner = owner;
    }

    @Override
    public int getCurrentTimeout() {
        return LongTimeoutRequest.TIMEOUT_MS;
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
