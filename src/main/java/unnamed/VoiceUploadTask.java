/*
 * Uploads an audio file to ApiConstants.uploadAudioUrl and returns its URL. getVoiceContent hands
 * over the path itself, not the file contents. getJsonParams adds "prd", using "qas" when
 * environment is empty. onMessage passes the reply's "url" to onResult, or calls onFailure("", -1)
 * when the JSON is bad.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceUploadTask extends GsonRequestTask {
    private static final String logTag = VoiceUploadTask.class.getSimpleName();
    private String voicePath;
    private String environment;
    /**
     * @param voicePath 上传的音频文件的路径
     * @param environment 音频上传的目的
     */
    public VoiceUploadTask(final String voicePath, final String environment) {
        super(ApiConstants.uploadAudioUrl);
        this.voicePath = voicePath;
        this.environment = environment;
    }


    @Override
    public String getVoiceContent() {
        return voicePath;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject object = super.getJsonParams();
        try{
            object.put("prd",TextUtils.isEmpty(environment)?"qas":environment);
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }
    @Override
    protected void onMessage(String message) {
        try {
            AppLog.logDebug(logTag, logTag + " : " + message);
            JSONObject json = new JSONObject(message);
            // optString gives "" when url is absent, so onResult can receive an empty string.
            onResult(json.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure("", -1);
        }
    }
}
