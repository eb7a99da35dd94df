/*
 * Loads a filtered, paged list of teachers from the teacher-list endpoint and delivers
 * TeacherListModel objects to the inherited callback. Optional grade, subject, type and other
 * filters are set through setters before the request is built; getParams adds each only when it is
 * not blank, together with the page from actionCode and a fixed page size of 10. onResponse
 * decrypts the "msg" payload, caches every non-blank result under one preference key and parses it
 * with parsePriTeacherList.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriTeacherListTask extends LoadableTask {
	
	/**
	 * Filter values; null or blank ones are left out of the request.
	 */
	private String grade;
	private String subject;
	private String type;
	private String other;

	public PriTeacherListTask() {
		super(ApiConstants.teacherListUrl);
	}

	/**
	 * Reads a JSON array whose items wrap the teacher fields in a "p" object and builds one
	 * TeacherListModel per item; optString gives "" and optInt gives 0 for missing fields. A parse
	 * error stops the loop but keeps the teachers already added.
	 */
	public static List<TeacherListModel> parsePriTeacherList(String data){
		List<TeacherListModel> list = new ArrayList<TeacherListModel>();
		try{
			if(StringUtil.isNotBlank(data)){
				JSONArray jsonarray = new JSONArray(data);
				if(jsonarray != null && jsonarray.length() > 0){
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobj = jsonarray.getJSONObject(i); 
						JSONObject jsonobjone = jsonobj.getJSONObject("p");
						// "cer" holds a JSON array inside a string; its certificate names become
						// certList, which stays null when "cer" is blank.
						String cerString = jsonobjone.optString("cer");
			    		List<String> certList = null;
			    		if(StringUtil.isNotBlank(cerString)) {
			    			certList = new ArrayList<String>();
			    			JSONArray array = new JSONArray(cerString);
			    			if(array != null && array.length() > 0) {
			    				for(int k = 0; k < array.length(); k++) {
			    					JSONObject jobj = array.getJSONObject(k);
			    					String name = jobj.optString("name");
			    					// Blank names are skipped and reading stops at two names, so
			    					// entries named "A", "", "B", "C" give ["A", "B"].
			    					if(StringUtil.isNotBlank(name)) {
			    						certList.add(name);
			    					}
									if(certList.size()==2){
										break;
									}
			    				}
			    			}
			    		
			    		}	
						 
						// Argument order must match the TeacherListModel constructor; the prices
						// are read as integers and the rest as strings.
						list.add( new TeacherListModel(
								jsonobjone.optString("t_id"),
								jsonobjone.optString("desc"),
								jsonobjone.optInt("day_price"),
								jsonobjone.optInt("month_price"),
								jsonobjone.optInt("quarter_price"),
								jsonobjone.optInt("week_price"),
								jsonobjone.optString("stereoscopic_note"),
								jsonobjone.optString("fans_count"),
								jsonobjone.optString("audio_desc"), 
								jsonobjone.optString("grade"),
								jsonobjone.optString("subject"),
								jsonobjone.optString("header"),
								jsonobjone.optString("header_thumb"),
								jsonobjone.optString("name"),
								jsonobjone.optString("score_count"),
								jsonobjone.optString("score"),
								jsonobjone.optString("answer_count"),
								jsonobjone.optString("stage"),
								jsonobjone.optString("title"),
								jsonobjone.optString("day_limit"),
								jsonobjone.optString("audio_note"),
								jsonobjone.optString("order_count"),
								jsonobjone.optString("last_login_date"),
								jsonobjone.optString("star"),
								jsonobjone.optString("tag"),
								jsonobjone.optInt("old_week_price"),
								jsonobjone.optInt("old_month_price"),
								jsonobjone.optString("ctag"),
								certList,
			    				jsonobjone.optString("favourable_comment")));
							
					}
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return list;
	}
	
	public void setSubject(String subject){
		this.subject = subject;
	}
	
	public void setGrade(String grade){
		this.grade = grade;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
	public void setOther(String other){
		this.other = other;
	}
	
	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject userObject = new JSONObject();
			userObject.put("v", ApiConstants.versionName);
			userObject.put("token", YGTApplication.getInstance().getStoredUuid());
			if(StringUtil.isNotBlank(grade)){
				userObject.put(ApiConstants.subjectKey, grade);
			}
			if(StringUtil.isNotBlank(subject)){
				userObject.put(ApiConstants.studentGradeKey, subject);
			}
			if(StringUtil.isNotBlank(type)){
				userObject.put("type", type);
			}
			if(StringUtil.isNotBlank(other)){
				userObject.put("other", other);
			}
			userObject.put(ApiConstants.pageKey, actionCode);
			userObject.put(ApiConstants.pageSizeKey, 10);
			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(userObject.toString()));
			return params;
		} catch (Exception e) {
			e.printStackTrace();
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
			
			AppLog.logDebug("GetPriTeacherListTask", "response:"+response);
			
			// Stays null unless the code matches and a non-blank payload decrypts, so the callback
			// can receive a null list.
			List<TeacherListModel> list = null;
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if(ApiConstants.zeroString.equals(code)){
				String msg = json.getString("msg");
				if (StringUtil.isNotBlank(msg)){
					String decrypt = DesCrypto.decrypt(msg);
					AppLog.logDebug("GetPriTeacherListTask", " msg:"+decrypt);
					if(StringUtil.isNotBlank(decrypt)) {
						// Cached on every successful load regardless of loadMode, so a later page
						// overwrites an earlier one.
						PreferenceStore.putStringPref("SP_PRI_TEACHERLIST_CACHE", decrypt);
						list = parsePriTeacherList(decrypt);
					}
					AppLog.logWarning("GetPriTeacherListTask", "解析到 datas:"+list);
				}
			}
			if(callback != null){
				callback.onDataLoaded(list, loadMode);
			}
		} catch (Exception e) {
			// A missing "code" or "msg" key or malformed JSON reaches the callback's onError
			// instead of onDataLoaded.
			e.printStackTrace();
			if(callback != null){
				callback.onError(e);
			}
		}
	}
}
