/*
 * Sends a content id and a user id to the URL in ApiConstants.circleUserDetailsSetUrl and turns
 * the decrypted reply into a MediaPost for onResult, which does nothing unless overridden. The
 * payload is encrypted JSON under "parameter". On code "0" the reply object supplies cid and suid,
 * plus up to three optional sub-objects, "black", "report" and "prohibit". Each sub-object becomes
 * an Attachment in audio, image or video. Non-zero codes give (null, code), and network errors or
 * parse failures give (null, -1).
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class UserStatusRequest extends BaseRequest {
    private static final String logTag = UserStatusRequest.class.getSimpleName();
    private String contentId;
    private String userId;

    public UserStatusRequest(String contentId, String userId) {
        super(ApiConstants.circleUserDetailsSetUrl);
        this.contentId = contentId;
        this.userId = userId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("cid", contentId);
            js.put("suid", userId);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(js.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        onResult(null, -1);
    }

    public void onResult(MediaPost mediaPost, int code) {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject js = new JSONObject(response);
            String code = js.optString("code");
            AppLog.logDebug(logTag, "string:" + response);
            if (code.equals("0")) {
                String msg = js.optString("msg");
                if (msg != null && msg.length() != 0) {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(logTag, "msgString:" + msgString);
                    // A decrypted payload that is not a JSON object throws and is reported as
                    // (null, -1).
                    JSONObject json = new JSONObject(msgString);
                    if (json == null) {
                        onResult(null, 0);
                    } else {
                        MediaPost mediaPost = new MediaPost();
                        // cid is stored in title and suid in content, so these fields hold ids
                        // here, not text.
                        mediaPost.title = json.optString("cid");
                        mediaPost.content = json.optString("suid");
                        // Each sub-object is optional; when it is absent, the matching attachment
                        // field is not assigned.
                        JSONObject blackObject = json.optJSONObject("black");
                        if (blackObject != null) {
                            // Attachment is a non-static inner class and needs an enclosing
                            // MediaPost; a separate new MediaPost serves that role, not the
                            // mediaPost it is stored in.
                            MediaPost.Attachment audio = new MediaPost().new Attachment();
                            // optInt gives 0 when state is missing or not numeric. For example,
                            // {"black":{"state":1,"msg":"m"}} yields audio.duration 1 and
                            // audio.path "m".
                            audio.duration = blackObject.optInt("state");
                            audio.path = blackObject.optString("msg");
                            mediaPost.audio = audio;
                        }
                        JSONObject reportObject = json.optJSONObject("report");
                        if (reportObject != null) {
                            MediaPost.Attachment image = new MediaPost().new Attachment();
                            image.duration = reportObject.optInt("state");
                            image.path = reportObject.optString("msg");
                            mediaPost.image = image;
                        }
                        JSONObject prohibitObject = json.optJSONObject("prohibit");
                        if (prohibitObject != null) {
                            MediaPost.Attachment video = new MediaPost().new Attachment();
                            video.duration = prohibitObject.optInt("state");
                            video.path = prohibitObject.optString("msg");
                            mediaPost.video = video;
                        }
                        // Code 0 is passed even when none of the three sub-objects were present.
                        onResult(mediaPost, 0);
                    }
                } else {
                    onResult(null, 0);
                }
            } else {
                // A non-numeric code throws in parseInt and becomes (null, -1).
                onResult(null, Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(null, -1);
        }
    }
}
