package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged request whose response holds an encrypted JSON array of teachers, each element carrying
 * its fields under the "p" key.
 */
public class MyTeacherListTask extends LoadableTask {
	
	public MyTeacherListTask(String url) {
		super(url);
	}

	/**
	 * Returns an empty list, never null, for blank input; a parse error ends the loop and keeps
	 * only the entries built before it.
	 */
	public static List<TeacherModel> parseTeacherList(String data){
		List<TeacherModel> list = new ArrayList<TeacherModel>();
		try{
			if(StringUtil.isNotBlank(data)){
				JSONArray jsonarray = new JSONArray(data);
				if(jsonarray != null && jsonarray.length() > 0){
					for (int i = 0; i < jsonarray.length(); i++) {
						TeacherModel tm = new TeacherModel();
						JSONObject jsonobj = jsonarray.getJSONObject(i); 
						// getJSONObject throws when "p" is missing, so such an element ends
						// parsing for all later elements.
						JSONObject jsonobjone = jsonobj.getJSONObject("p");
						TeacherModel az = new TeacherModel();
						az.setT_id(jsonobjone.optString("t_id"));
						az.setHeader(jsonobjone.optString("header"));
						az.setHeader_thumb(jsonobjone.optString("header_thumb"));
						az.setName(jsonobjone.optString("name"));
						az.setIsnew(jsonobjone.optString("isnew"));
						
						az.setGender(jsonobjone.optString("gender"));
						az.setGender(jsonobjone.optString("grade"));
						
						az.setScore(jsonobjone.optString("star"));
						az.setServicestatus(jsonobjone.optString("top_status"));
						az.setStart_time(jsonobjone.optString("start_time"));
						az.setEnd_time(jsonobjone.optString("end_time"));
						az.setServicetype(jsonobjone.optString("service_type"));
						az.setSubject(jsonobjone.optString("subject"));
						az.setFans_count(jsonobjone.optString("fans_count"));
						az.setStu_count(jsonobjone.optString("stu_count"));
						
						list.add(az);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return list;
	}
	
	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject userObject = new JSONObject();
			userObject.put("v", ApiConstants.versionName);
			userObject.put("token", YGTApplication.getInstance().getStoredUuid());
			// actionCode is the page number sent; the page size is fixed at 10.
			userObject.put(ApiConstants.pageKey, actionCode);
			userObject.put(ApiConstants.pageSizeKey, 10);
			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(userObject.toString()));
			
			try{
				AppLog.logDebug("GetMyTeacherListTask", " page:"+actionCode+" mode:"+loadMode+"  url:"+url);
			 }catch(Exception e){
				 e.printStackTrace();
			 }
			
			return params;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the callback hears the error and null is returned in place of the params.
			if(callback != null){
				callback.onError(e);
			}
		}
		return null;
	}
	@Override
	public void onError(VolleyError e) {
		e.printStackTrace();
		if(callback != null){
			callback.onError(e);
		}
	}
	@Override
	public void onResponse(String response) {
		try {
			
			AppLog.logDebug("GetMyTeacherListTask", "response:"+response);
			
			List<TeacherModel> list = new ArrayList<TeacherModel>();
			JSONObject obj = new JSONObject(response);
			String code = obj.getString("code");
			if(ApiConstants.zeroString.equals(code)){
				String msg = obj.getString("msg");
				if (StringUtil.isNotBlank(msg)){
					AppLog.logDebug("GetMyTeacherListTask", " msg:"+msg);
					String decrypt = DesCrypto.decrypt(msg);
					// Only a refresh caches the decrypted text, and only for the two known urls,
					// so later pages never replace the cached first page.
					if(loadMode == ListAction.refresh){
						    if(StringUtil.isNotBlank(decrypt) && ApiConstants.topicListUrl.equals(url)){
						    	PreferenceStore.putStringPref("SP_HAS_PAY_CACHE", decrypt);
						    	AppLog.logWarning("GetMyTeacherListTask", "缓存已购买的老师列表: token:=========="+decrypt+"==========");
						    }else if(StringUtil.isNotBlank(decrypt) && ApiConstants.followListUrl.equals(url)){
						    	PreferenceStore.putStringPref("SP_HAS_FOLLOW_CACHE", decrypt);
						    	AppLog.logWarning("GetMyTeacherListTask", "缓存 已关注的老师的列表 token:==========="+decrypt+"==========");
						    }
					}
					list = parseTeacherList(decrypt);
				}
			}
			// A non-zero code or a blank msg still reports a result, with an empty list.
			if(callback != null){
				callback.onDataLoaded(list, loadMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null){
				callback.onError(e);
			}
		}
	}

}
