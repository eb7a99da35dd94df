/*
 * Fetches the details of one course order by service id. getParams encrypts version, the stored
 * device token and an optional ser_id into "parameter". onResponse unwraps msg, DesCrypto-decrypts
 * its "token" value into another JSON string and copies the order fields into a
 * MyCourseOrderModel. The listener receives the reply code as the onSuccess action number.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyCourseOrderModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能说明：取回我的课程详情
 */

public class MyCourseOrderTask extends BaseRequest {

	private ResultCallback listener;
	private String serId;


	public MyCourseOrderTask(String url) {
		super(url);

	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;

	}

	public void setSerId(String serId) {
		this.serId = serId;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());

			// A blank serId sends the request without a ser_id key.
			if(StringUtil.isNotBlank(serId)){
				jsonObject.put("ser_id", serId);
			}


			params = new HashMap<>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
			AppLog.logDebug("MyCourseOrderTask", "getParams()");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			ErrorMessages.showNetworkBusy();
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
		try {
			MyCourseOrderModel data = new MyCourseOrderModel();
			JSONObject result = new JSONObject(response);
			String code = result.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = result.getString("msg");
				JSONObject json = new JSONObject(msg);
				// The order data is nested in three layers: the outer reply, then msg parsed as
				// JSON, then the decrypted token parsed as JSON again.
				String orderJson =  DesCrypto.decrypt(json.getString("token"));
				JSONObject object = new JSONObject(orderJson);
				AppLog.logWarning("MyCourseOrderTask","拉取信息的的返回值="+orderJson);
				// These getString and getInt calls throw when a key is missing, and getInt also
				// throws on a non-numeric value. One absent field therefore sends the whole reply
				// to onError. left_time and totalcredit use opt calls instead and fall back to 0
				// and "".
				data.topid=object.getString("topid");
				data.title=object.getString("title");
				data.left_time=object.optInt("left_time");
				data.create_time=object.getString("create_time");
				data.start_time=object.getString("start_time");
				data.end_time=object.getString("end_time");
				data.recharge=object.getString("recharge");
				data.price=object.getString("price");
				data.credit=object.getString("credit");
				data.status=object.getString("status");
				data.cardstate=object.getInt("cardstate");
				data.cid=object.getInt("cid");
				data.ciid=object.getInt("ciid");
				data.cardteacher=object.getInt("cardteacher");
				data.totalcredit = object.optString("totalcredit");


			} else {
				ToastUtil.showShortToast(result.optString("msg"));
			}
			if (listener != null) {
				// The action is the code string parsed as a number. Code "0" gives onSuccess(data,
				// 0) with the fields filled. A code such as "1003" shows the server msg as a toast
				// and gives onSuccess(data, 1003) with an unfilled model. A non-numeric code
				// throws NumberFormatException, which goes to onError.
				listener.onSuccess(data, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			ErrorMessages.showNetworkBusy();
		}

	}


}
