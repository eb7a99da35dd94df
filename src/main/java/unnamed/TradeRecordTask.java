/*
 * Loads one page of trade records for MyStudyBeanActivity. getParams encrypts the version, stored
 * token, page and count. onResponse unwraps the "token" field inside the response msg, decrypts
 * it, pushes the credit value straight to the activity, and turns the "list" array into
 * TradeRecordModel items. The records go to the DataLoadListener along with the load type set by
 * the caller. Failures go to its onError and also show a network-busy message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.activity.MyStudyBeanActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TradeRecordModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取交易记录的相关的协议
 * 
 * 
 */
public class TradeRecordTask extends BaseRequest {
	public TradeRecordTask(String url, MyStudyBeanActivity activity) {
		super(url);
		this.activity = activity;
	}

	/**
	 * Handed back unchanged with the loaded records; defaults to loadData when setLoadType is not
	 * called.
	 */
	private ListAction loadType = ListAction.loadData;
	private MyStudyBeanActivity activity;
	/**
	 * Both default to 0 when their setters are not called, and both are sent as JSON numbers.
	 */
	private int page, count;
	private DataLoadListener callback;

	public void setPage(int page) {
		this.page = page;
	}

	public void setLoadType(ListAction loadType) {
		this.loadType = loadType;
	}

	public void setCallback(DataLoadListener callback) {
		this.callback = callback;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			json.put("page", page);
			json.put("count", count);
			Map<String, String> map = new HashMap<String, String>();
			map.put("parameter", DesCrypto.encrypt(json.toString()));
			AppLog.logDebug("TradeRecordTask", " page=" + page + "  count="
					+ count);
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
			ErrorMessages.showNetworkBusy();
			return null;
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			List<TradeRecordModel> records = new ArrayList<TradeRecordModel>();
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = json.getString("msg");
				// msg is itself a JSON object string; only its "token" field is encrypted, and it
				// holds the credit and the records.
				String token = new JSONObject(msg).getString("token");
				String decoded = DesCrypto.decrypt(token);
				AppLog.logDebug("TradeRecordTask", "response 请求回来的数据为：" + decoded);
				JSONObject decodedJson = new JSONObject(decoded);
				String credit = decodedJson.optString("credit");
				// The activity is updated before the list is parsed, so it keeps the new credit
				// even if a later entry fails to parse.
				activity.setScore(credit);
				String data = decodedJson.optString("list");
				JSONArray array = new JSONArray(data);
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						TradeRecordModel model = new TradeRecordModel();
						// Each entry's fields sit under a "p" key; a missing "p" throws and ends
						// in onError with no records delivered.
						JSONObject item = array.getJSONObject(i).getJSONObject(
								"p");
						model.setCredit(item.optString("credit"));
						model.setContent(item.optString("content"));
						model.setState(item.optString("status"));
						model.setCreate_time(item.optString("create_time"));
						records.add(model);
					}
				}
			}// end if
			// A non-zero code skips parsing and still delivers an empty list, so the callback sees
			// no records rather than an error.
			if (callback != null) {
				callback.onDataLoaded(records, loadType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
			ErrorMessages.showNetworkBusy();
		}

	}

}
