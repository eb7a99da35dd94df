/*
 * Loads price information for three grade levels and gathers it into one GraMonInfoModel for
 * listener. The constructor's type decides two things: getParams sends type "chitu" only for 2 and
 * "baoci" for anything else, and onResponse reads max into askCount only for -2. onResponse
 * decrypts msg, a JSON object keyed "1", "2" and "3". Each present key is parsed the same way into
 * a MoninfoModel and stored in mon_xiaoxue, mon_chuzhong or mon_gaozhong. A non-zero code
 * dismisses the shared dialog and toasts msg instead.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.GraMonInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthlyInfoRequest extends BaseRequestTask {

	/**
	 * For example, type -2 sends "baoci" yet also fills askCount, while type 2 sends "chitu" and
	 * leaves askCount unset.
	 */
	private int monthType;

	public MonthlyInfoRequest(int type) {
		super(ApiConstants.cardProductListUrl);
		monthType = type;
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		try {
			object.put("v", ApiConstants.appVersion);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			// Device identifier taken from the application context and sent alongside the token.
			object.put("device_token", CommonUtil.getDeviceUdid(YGTApplication.getInstance()));
			object.put("type", monthType == 2 ? "chitu" : "baoci");
			Map<String, String> pairs = new HashMap<String, String>();
			pairs.put("parameter", DesCrypto.encrypt(object.toString()));
			return pairs;
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onError(e);
			// The listener hears of the failure here, and null is returned instead of parameters.
			return null;
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (listener != null)
			listener.onError(error);
	}

	@Override
	public void onResponse(String response) {
		try {
			final String tag = "GetMonthlyInfoByGraTask";
			AppLog.logDebug(tag, "response:" + response);
			JSONObject object = new JSONObject(response);

			String code = object.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = object.optString("msg");
				msg = DesCrypto.decrypt(msg);
				AppLog.logDebug(tag, "  msg:" + msg);
				// If the decrypted msg is blank, no listener callback is made at all.
				if (StringUtil.isNotBlank(msg)) {
					GraMonInfoModel monthInfos = new GraMonInfoModel();
					JSONObject levelsJson = new JSONObject(msg);
					// Each level is a nested JSON object. A missing key gives an empty string, and
					// that level's field on monthInfos is then left unset.
					String xiaoxue = levelsJson.optString("1");
					if (StringUtil.isNotBlank(xiaoxue)) {
						GraMonInfoModel.MoninfoModel model = new GraMonInfoModel.MoninfoModel();
						JSONObject js = new JSONObject(xiaoxue);
						model.grade_name = js.optString("prd");
						String price = js.optString("price");
						if (StringUtil.isNotBlank(price)) {
							// Only the first element of price is read and later entries are
							// ignored. An empty array leaves the price fields unset while
							// grade_name is still filled.
							final JSONArray priceArr = new JSONArray(price);
							if (priceArr != null && priceArr.length() > 0) {
								final JSONObject innerObj = priceArr.getJSONObject(0);
								model.xianjia = innerObj.optString("xianjia");
								model.yuanjia = innerObj.optString("yuanjia");
								model.shichang = innerObj.optString("shichang");
								model.grade_num = innerObj.optString("grade");
								model.xuedou = innerObj.optString("xuedou");

								if (monthType == -2) {
									model.askCount = innerObj.optInt("max");
								}

							}
						}

						monthInfos.mon_xiaoxue = model;
					}

					String chuzhong = levelsJson.optString("2");
					if (StringUtil.isNotBlank(chuzhong)) {
						JSONObject js = new JSONObject(chuzhong);
						GraMonInfoModel.MoninfoModel model = new GraMonInfoModel.MoninfoModel();
						model.grade_name = js.optString("prd");
						String price = js.optString("price");
						if (StringUtil.isNotBlank(price)) {
							final JSONArray priceArr = new JSONArray(price);
							if (priceArr != null && priceArr.length() > 0) {
								final JSONObject innerObj = priceArr.getJSONObject(0);
								model.xianjia = innerObj.optString("xianjia");
								model.yuanjia = innerObj.optString("yuanjia");
								model.shichang = innerObj.optString("shichang");
								model.grade_num = innerObj.optString("grade");
								model.xuedou = innerObj.optString("xuedou");
								if (monthType == -2) {
									model.askCount = innerObj.optInt("max");
								}
							}
						}

						monthInfos.mon_chuzhong = model;
					}

					String gaozhong = levelsJson.optString("3");
					if (StringUtil.isNotBlank(gaozhong)) {
						JSONObject js = new JSONObject(gaozhong);
						GraMonInfoModel.MoninfoModel model = new GraMonInfoModel.MoninfoModel();
						model.grade_name = js.optString("prd");
						String price = js.optString("price");
						if (StringUtil.isNotBlank(price)) {
							final JSONArray priceArr = new JSONArray(price);
							if (priceArr != null && priceArr.length() > 0) {
								final JSONObject innerObj = priceArr.getJSONObject(0);
								model.xianjia = innerObj.optString("xianjia");
								model.yuanjia = innerObj.optString("yuanjia");
								model.shichang = innerObj.optString("shichang");
								model.grade_num = innerObj.optString("grade");
								model.xuedou = innerObj.optString("xuedou");

								if (monthType == -2) {
									model.askCount = innerObj.optInt("max");
								}

							}
						}

						monthInfos.mon_gaozhong = model;
					}

					if (listener != null)
						listener.onSuccess(monthInfos, action);
				}
			} else {
				DialogManager.getInstance().dismiss();
				// getString throws if msg is missing; the catch then reports that exception to the
				// listener, after the dialog has already been dismissed.
				ToastUtil.showShortToast(object.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onError(e);
		}
	}

}
