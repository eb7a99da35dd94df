/*
 * Loads a page of the current user's teachers from whichever list URL it is constructed with and
 * delivers TeacherModel objects to the inherited callback. getParams sends version, stored token,
 * the page number taken from actionCode and a fixed page size of 10, all encrypted into one
 * "parameter" field. onResponse decrypts the "msg" payload, caches it in preferences on a refresh
 * of the topic or follow list, and parses it with parseTeacherList before calling onDataLoaded
 * with the current loadMode.
 */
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

public class MyTeacherListTask extends LoadableTask {
	
	public MyTeacherListTask(String url) {
		super(url);
	}

	/**
	 * Expects a JSON array whose items each wrap the teacher fields in a "p" object; missing
	 * fields become empty strings through optString. Blank input yields an empty list, and a parse
	 * failure returns the teachers read before it, so a failure at index 3 returns the first
	 * three.
	 */
	public static List<TeacherModel> parseTeacherList(String data){
		List<TeacherModel> list = new ArrayList<TeacherModel>();
		try{
			if(StringUtil.isNotBlank(data)){
				JSONArray jsonarray = new JSONArray(data);
				if(jsonarray != null && jsonarray.length() > 0){
					for (int i = 0; i < jsonarray.length(); i++) {
						TeacherModel tm = new TeacherModel();
						JSONObject item = jsonarray.getJSONObject(i); 
						JSONObject teacherJson = item.getJSONObject("p");
						TeacherModel teacher = new TeacherModel();
						teacher.setT_id(teacherJson.optString("t_id"));
						teacher.setHeader(teacherJson.optString("header"));
						teacher.setHeader_thumb(teacherJson.optString("header_thumb"));
						teacher.setName(teacherJson.optString("name"));
						teacher.setIsnew(teacherJson.optString("isnew"));
						
						teacher.setGender(teacherJson.optString("gender"));
						teacher.setGrade(teacherJson.optString("grade"));
						
						// The JSON "star" field is stored as the score and "top_status" as the
						// service status.
						teacher.setScore(teacherJson.optString("star"));
						teacher.setServicestatus(teacherJson.optString("top_status"));
						teacher.setStart_time(teacherJson.optString("start_time"));
						teacher.setEnd_time(teacherJson.optString("end_time"));
						teacher.setServicetype(teacherJson.optString("service_type"));
						teacher.setSubject(teacherJson.optString("subject"));
						teacher.setFans_count(teacherJson.optString("fans_count"));
						teacher.setStu_count(teacherJson.optString("stu_count"));
						
						list.add(teacher);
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
			// Failures here are reported to the callback as well as returning null.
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
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			// Any other code, a blank msg or a blank decrypted payload leaves the list empty, so
			// the callback still gets onDataLoaded with an empty list rather than onError.
			if(ApiConstants.zeroString.equals(code)){
				String msg = json.getString("msg");
				if (StringUtil.isNotBlank(msg)){
					AppLog.logDebug("GetMyTeacherListTask", " msg:"+msg);
					String decrypt = DesCrypto.decrypt(msg);
					// Only a refresh stores the decrypted payload; the preference key is chosen by
					// comparing the constructor URL with the topic-list and follow-list URLs, and
					// other URLs are not cached.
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
