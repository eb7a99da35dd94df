/*
 * Sets a 6000 ms timeout and makes no retries: retry rethrows the error, so Volley fails the
 * request on the first timeout or error.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * 
 * @description 自定义的重试策略
 * 
 */
final class SimpleRetryPolicy implements RetryPolicy {

	@Override
	public int getCurrentTimeout() {
		return 6000;
	}

	@Override
	public int getCurrentRetryCount() {
		return 1;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		throw error;
	}

}
