/*
 * Fetches question-related configuration and stores selected values in preferences for other code
 * to read. getParams sends only version and stored token, encrypted as one "parameter" field;
 * onResponse decrypts the "msg" object and passes each value to a save helper.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionConfigTask extends BaseRequestTask {


	public QuestionConfigTask() {
		super(ApiConstants.questionConfigUrl);
	}

	/**
	 * 保存封号禁言超时 时间
	 * @param moderation_timeout
	 */
	private void saveModerationTimeout(int moderation_timeout){
		// Zero, which optInt returns for a missing or non-numeric field, and negative values are
		// ignored, so the previously stored timeout stays.
		if(moderation_timeout > 0){
			PreferenceStore.putIntPref("SP_moderation_timeout", moderation_timeout);
		}
	}
	
	private void saveAskToSearch(String ask_to_search){
		// Blank values are skipped, so a field missing from the response keeps the earlier stored
		// value.
		if(StringUtil.isNotBlank(ask_to_search)){
			PreferenceStore.putStringPref("SP_ASK_TO_SEARCH", ask_to_search);
		}
	}
	
	private void saveAdoptAllowQa(String adopt_allow_qa){
		if(StringUtil.isNotBlank(adopt_allow_qa)){
			PreferenceStore.putStringPref("SP_adopt_allow_qa", adopt_allow_qa);
		}
	}
	
	private void parseRewardCredit(String reward_credit_string){
		try{
			if(StringUtil.isNotBlank(reward_credit_string)){
				// A string with fewer than three comma-separated parts throws on the index access
				// and is caught here, so saveAskToSearch still runs afterwards.
				String[] arr = reward_credit_string.split(",");
				if(arr != null && arr.length > 0){
					String  firstReward = arr[0];
					String  secondReward = arr[1];
					String  thirdReward = arr[2];
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject userObject = new JSONObject();
			userObject.put("v", ApiConstants.versionName);
			userObject.put("token", YGTApplication.getInstance().getStoredUuid());
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(userObject.toString()));
			return params;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public void onError(VolleyError e) {
		// Failures are only printed; stored preferences keep their earlier values.
		e.printStackTrace();
	}
	@Override
	public void onResponse(String response) {
		try {
			
			AppLog.logDebug("GetQuestionConfigTask", "response:"+response);
			
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			if(ApiConstants.zeroString.equals(code)){
				String msg = json.optString("msg");
				if (StringUtil.isNotBlank(msg)){
					String decrypt = DesCrypto.decrypt(msg);
					AppLog.logDebug("GetQuestionConfigTask", "decode token:"+decrypt);
					if(StringUtil.isNotBlank(decrypt)){
						JSONObject config = new JSONObject(decrypt);
						int moderation_timeout = config.optInt("moderation_timeout"); 
						String adopt_allow_qa = config.optString("adopt_allow_qa");
						String reward_credit_string = config.optString("reward_credit_string");
						String ask_to_search_layer = config.optString("ask_to_search_layer");
						
			            
			            // Each helper checks its own value, so one missing field does not stop the
			            // others from being saved.
			            saveModerationTimeout(moderation_timeout);
        				saveAdoptAllowQa(adopt_allow_qa);
        				parseRewardCredit(reward_credit_string);
        				saveAskToSearch(ask_to_search_layer);
			            
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
