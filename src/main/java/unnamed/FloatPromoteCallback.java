/*
 * Fetches a floating promotion and turns its encrypted reply into a FloatPromoteModel through
 * Gson. getJsonParams extends the base JSON with a fixed screen value. onResponse then chooses
 * between onParsed with a model, onParsed(null) and onFailure.
 */
package unnamed;

import com.google.gson.Gson;
import com.dranetra.model.FloatPromoteModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatPromoteCallback extends GsonRequestTask<FloatPromoteModel> {
	private Class<FloatPromoteModel> modelClass;

	public FloatPromoteCallback(Class<FloatPromoteModel> modelClass) {
		super(ApiConstants.floatPromoteUrl);
		this.modelClass = modelClass;
	}

	@Override
	public JSONObject getJsonParams() {

		JSONObject jsonObject = super.getJsonParams();

		try {
			// A JSONException here is only printed, so the base parameters are still returned.
			jsonObject.put("screen", "530*650");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public void onResponse(String response) {
		try {
			String msgString;
			AppLog.logDebug("FloatPromoteTask", "string:" + response);
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			if (code.equals("0")) {
				msgString = json.optString("msg");
				msgString = DesCrypto.decrypt(msgString);
				AppLog.logDebug("FloatPromoteTask", "msgString:" + msgString);
				// An empty or null decrypted body counts as success with no model.
				if (msgString == null || msgString.length() == 0) {

					onParsed(null);

				} else {

					// Without a model class there is nothing to deserialize into, so callers still
					// get onParsed(null).
					if(modelClass != null){
						
						Gson gson = new Gson();
						FloatPromoteModel model = gson.fromJson(msgString, modelClass);
						onParsed(model);
					}else{
						onParsed(null);
					}
					
				}
			} else {

				// A non-numeric code, including the empty string from a missing key, makes
				// parseInt throw; the catch then reports it as onFailure with -1.
				onFailure(json.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			String message;
			if (e != null) {
				message = e.getMessage();
			} else {
				message = "onResponse exception";
			}
			onFailure(message, -1);
		}
	}
}
