/*
 * Posts a new reply to a theme, with optional text, mentioned user, parent reply and photo.
 * Callers fill the fields through the setters, and getParams reads them only when it builds the
 * encrypted parameter field, so every setter call must come before that. onResponse passes the
 * server's message text to onResult: code 0 on success, the server's code on rejection, and -1 on
 * failure.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class SendResponseCallback extends BaseRequest {

    private static final String TAG = SendResponseCallback.class.getSimpleName();

    private String circleId;
    private String themeId;
    private String parentId;
    private String parentUserId;
    private String content;
    private String atUserId;
    private String photoPath;

    public SendResponseCallback() {
        super(ApiConstants.themeReplyCreateUrl);
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
    
    /**
     * Empty hook for subclasses. On success msg comes from the decrypted payload; on rejection it
     * comes from the outer msg field.
     */
    public void onResult(String msg, int code) {
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAtUserId(String atUserId) {
        this.atUserId = atUserId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token",  YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("cid", circleId);
            jsonObject.put("ctid", themeId);
            // Optional fields are added only when non-empty, so both null and empty strings leave
            // their key out of the request.
            if (!TextUtils.isEmpty(parentId)) {
                jsonObject.put("prid", parentId);
            }
            if (!TextUtils.isEmpty(parentUserId)) {
                jsonObject.put("puid", parentUserId);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
            if (!TextUtils.isEmpty(atUserId)) {
                jsonObject.put("atuid", atUserId);
            }
            if (!TextUtils.isEmpty(photoPath)) {
                // The photo file is read whole into memory and sent as Base642 text inside the
                // encrypted JSON. If reading throws, the catch makes getParams return null.
                byte[] bitmapBytes = CommonUtil.readFileBytes(new File(photoPath));
                jsonObject.put("photo", Base642.encode(bitmapBytes));
            }
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }
    
    @Override
    public void onError(VolleyError volleyError) {
        onResult(null, -1);
    }

    @Override
    public void onResponse(String string) {
        try {
            AppLog.logDebug(TAG, "string:" + string);
            
            JSONObject object = new JSONObject(string);
            String codeStr = object.optString("code");
            if (codeStr.equals("0")) {
                // 请求成功
                String msg = object.optString("msg");
                // A success without a payload gives a null message with code 0.
                if (msg == null || msg.length() == 0) {
                    onResult(null, 0);
                    return;
                }
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug(TAG, "msgString:" + msg);
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject == null) {
                    onResult(null, 0);
                } else {
                    // On success the caller gets the msg field of the decrypted JSON, which is an
                    // empty string if that field is missing.
                    onResult(jsonObject.optString("msg"), 0);
                }
            } else {
                // On rejection the outer msg field is passed on as it is, without decryption,
                // together with the parsed code.
                onResult(object.optString("msg"), Integer.parseInt(codeStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
