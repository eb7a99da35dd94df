/*
 * A Volley retry policy with a fixed 10,000 ms timeout that never retries: each failure is
 * rethrown at once.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

final class LongTimeoutGetRetryPolicy implements RetryPolicy {
    @Override
    public int getCurrentTimeout() {
        return 10000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Rethrowing ends the request with this error.
        throw error;
    }
}
