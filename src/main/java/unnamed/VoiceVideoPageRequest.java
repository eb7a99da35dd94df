/*
 * Fetches one page of data for a tutor and builds a VoiceVideoDownLoadModel from the reply.
 * getParams wraps the version, the stored token, tutor_id and page in JSON and sends the
 * DesCrypto.encrypt output as "parameter". onResponse decrypts the "msg" of a code-0 reply and
 * fills the model from its "list", "base" and "user" sections. Every failure path calls
 * onModelLoaded(null, page), so callers can still tell which page failed.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.VoiceVideoDownLoadModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页获取板书视频的请求
 */
public abstract class VoiceVideoPageRequest extends BaseRequestTask {
    private String tutorId;
    private int page;

    public VoiceVideoPageRequest(final String tutorId,final int page) {
        super(ApiConstants.tutorBoardDetailUrl);
        this.tutorId = tutorId;
        this.page = page;
    }

    public abstract void onModelLoaded(VoiceVideoDownLoadModel voiceVideoModel, int page);

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params ;
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("v", ApiConstants.versionName);
            jsonParam.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonParam.put("tutor_id", tutorId);
            jsonParam.put("page", page);
            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(jsonParam.toString()));
            AppLog.logDebug(TAG,"msgString:"+params);
        }catch (Exception e){
            e.printStackTrace();
            // A failure while building the parameters returns null in place of the map.
            return null;
        }
        return params ;
    }

    @Override
    public void onError(VolleyError error) {
        // A network error reports a null model together with the requested page.
        onModelLoaded(null, page);
    }

    @Override
    public void onResponse(String responseString) {
        try{
            JSONObject jsonObject = new JSONObject(responseString);
            String code = jsonObject.optString("code");
            AppLog.logDebug(TAG,"string:"+responseString);
            if (code.equals("0")) {
                String msg = jsonObject.optString("msg");

                //解密
                if(msg ==null || msg.length() == 0){
                    // Like the other failures, an empty msg yields a null model.
                    onModelLoaded(null, page);
                    return;
                }
                String msgString = DesCrypto.decrypt(msg);
                JSONObject msgJson = new JSONObject(msgString);
                VoiceVideoDownLoadModel model = new VoiceVideoDownLoadModel();
                JSONArray jsonArray = null;
                if (msgJson.has("list")) {
                    // Only the first element of "list" is used. An empty array makes get(0) throw,
                    // which lands in the catch and yields a null model. A non-string element fails
                    // the cast in the same way.
                    if (msgJson.optJSONArray("list").get(0) != null) {
                        model.voiceVideoDatas = Base64Codec.decode((String) msgJson.optJSONArray("list").get(0));
                    }
                }

                if (msgJson.has("base")) {

                    // optInt leaves 0 for a missing block_count or voice_duration. A "base" that
                    // is not an object makes optJSONObject return null, so the call throws and the
                    // result is a null model.
                    model.block_count = msgJson.optJSONObject("base").optInt("block_count");
                    model.voice_duration = msgJson.optJSONObject("base").optInt("voice_duration");
                    jsonArray = msgJson.optJSONObject("base").optJSONArray("voice_url");

                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            // Only the first voice URL is kept.
                            model.voice_url = jsonArray.getString(0);
                        }
                    }

                }

                if (msgJson.has("user")) {
                    // The student and teacher sections are each copied only when present; a
                    // missing icon, id or name becomes an empty string through optString.
                    if (msgJson.optJSONObject("user").has("student")) {
                        model.student_icon = msgJson.optJSONObject("user").optJSONObject("student").optString("icon");
                        model.student_id = msgJson.optJSONObject("user").optJSONObject("student").optString("id");
                        model.student_name = msgJson.optJSONObject("user").optJSONObject("student").optString("name");
                    }
                    if (msgJson.optJSONObject("user").has("teacher")) {
                        model.teacher_icon = msgJson.optJSONObject("user").optJSONObject("teacher").optString("icon");
                        model.teacher_id = msgJson.optJSONObject("user").optJSONObject("teacher").optString("id");
                        model.teacher_name = msgJson.optJSONObject("user").optJSONObject("teacher").optString("name");
                    }
                }
                // Sections that are absent leave their model fields untouched.
                onModelLoaded(model, page);
            } else {
                onModelLoaded(null, page);
            }
        }catch (Exception e){
            e.printStackTrace();
            onModelLoaded(null, page);
        }
    }
}
