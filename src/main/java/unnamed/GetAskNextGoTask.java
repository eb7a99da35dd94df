/*
 * Asks the server whether the user may go on asking, optionally with a credit value, and hands the
 * decrypted message to the listener as an unparsed string. A non-zero code posts a
 * QuestionRefreshEvent, closes the dialog and shows the server message instead of calling the
 * listener.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAskNextGoTask extends BaseRequestTask {
	private String credit;

	public GetAskNextGoTask() {
		super(ApiConstants.needToastUrl);
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jObject;
		Map<String, String> params = null;
		try {
			jObject = new JSONObject();
			jObject.put("v", ApiConstants.versionName);
			jObject.put("token", YGTApplication.getInstance().getStoredUuid());
			// A blank credit is left out of the request.
			if (StringUtil.isNotBlank(credit)) {
				jObject.put("credit", credit);
			}
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		JSONObject jObject;
		try {
			jObject = new JSONObject(response);
			// getString throws when "code" is missing, so that reply goes to listener.onError, not
			// to the refusal branch.
			String code = jObject.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String decodeMsg = DesCrypto.decrypt(jObject.getString("msg"));
				AppLog.logDebug("GetAskNextGoTask", "  msg:" + decodeMsg);
				if (listener != null) {
					listener.onSuccess(decodeMsg, Integer.valueOf(action));
				}
			} else {
				// The refresh event is posted before the dialog is dismissed and the message
				// shown; if "msg" is missing, the getString below throws after both have happened.
				EventBus.getDefault().post(new QuestionRefreshEvent());
				DialogManager.getInstance().dismiss();
				ToastUtil.showShortToast(jObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}

	}

}
