/*
 * Turns a card request's outcome into messages for the activity's handler3. Success sends what 2;
 * an error sends what 3 with a "reason" string in its bundle, and MyCardHandler shows that reason
 * in the password tip.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.VolleyError;
import com.dranetra.activity.MyCardActivity;

public class CardRequestListener implements ResultCallback {

	final MyCardActivity activity;

	public CardRequestListener(MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		Message msg = Message.obtain();
		msg.what = 3;
		Bundle data = new Bundle();
		String errorMsg = "服务异常，请稍后再试！";
		data.putString("reason", errorMsg);
		// With a null exception or a VolleyError the reason stays the generic service-error text;
		// other exceptions pass their own message, which may be null.
		if (e != null) {
			if(e instanceof VolleyError) {
				errorMsg = "服务异常，请稍后再试！";
			} else {
				errorMsg = e.getMessage();
			}
			data.putString("reason", errorMsg);
		}
		msg.setData(data);
		this.activity.handler3.sendMessage(msg);
	}

	@Override
	public <T> void onSuccess(T result, int action) {
		this.activity.handler3.sendEmptyMessage(2);
	}

}
