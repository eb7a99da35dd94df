/*
 * Performs third-party login. getParams encrypts into one parameter the token, openid, auth type,
 * profile header, name, gender, a fixed identity type, and the version captured at construction.
 * On a zero code, onResponse finishes the activity first and saves the encrypted session token. It
 * then decrypts that token into JSON whose fields update UserManager and preferences before the
 * events are posted and the next screen opens. A non-zero code shows a failure toast carrying the
 * code, and exceptions and network errors show the busy message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.dranetra.R;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.activity.SelectGradeActivityEx;
import com.dranetra.application.YGTApplication;
import com.dranetra.chat.event.UserLoginEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Third-party login. On success it stores the session and profile in UserManager and preferences, posts
 * the login events, and then opens grade selection or broadcasts that login has finished.
 */
public class WxLoginTask extends BaseRequest {

    private Activity activity;

    String openid;
    String authType;
    String header;
    String name;
    /**
     * Captured when the task is created, not when the request is sent.
     */
    String version = ApiConstants.versionName;
    String gender;

    public WxLoginTask(Activity activity, String openid, String authType, String header, String name,
                       String gender) {
        super(ApiConstants.thirdLoginUrl);
        this.activity = activity;
        this.openid = openid;
        this.authType = authType;
        this.header = header;
        this.name = name;
        this.gender = gender;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("openid", openid);
            jsonObject.put("auth_type", authType);
            jsonObject.put("header",header);
            jsonObject.put("name",name);
            jsonObject.put("gender",gender);
            // Sent as the number 1, not a string.
            jsonObject.put("identype", 1);
            jsonObject.put("v", version);
            map.put(ApiConstants.parameterKey, DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the map is still returned, but without the parameter.
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Unlike onResponse, this neither dismisses the dialog nor finishes the activity.
        ErrorMessages.showNetworkBusy();
    }

    /**
     * 处理联登接口返回结果
     */
    @Override
    public void onResponse(String response) {
        // the response carries the session token, so only its size is logged
        AppLog.logDebug("UniteLoginTask", "response length:" + (response == null ? 0 : response.length()));
        // Dismissed before parsing, so the dialog closes for every reply, including ones that fail
        // to parse.
        DialogManager.getInstance().dismiss();
        try {
            JSONObject respJson = new JSONObject(response);
            String code = respJson.optString(ApiConstants.codeKey);
            if (code.equals(ApiConstants.zeroString)) {//请求成功
                // The activity is finished before the payload is read, and it is still used below
                // to start the grade screen or send the broadcast.
                activity.finish();
                // getJSONObject throws if msg is missing or not an object. That lands in the catch
                // and shows the busy message after the activity has already finished.
                JSONObject jsonObject = respJson.getJSONObject(ApiConstants.messageKey);
                String tokenString = jsonObject.optString(ApiConstants.sessionTokenKey);
                // With a blank session token nothing is stored and no event is posted, so the
                // login ends with only the finished activity.
                if (StringUtil.isNotBlank(tokenString)) {
                    // The token is stored in its encrypted form. The same string is later read
                    // back for setSessionToken, so the session holds the encrypted text.
                    PreferenceStore.putStringPref(ApiConstants.tokenKey, tokenString);
                    tokenString = DesCrypto.decrypt(tokenString);
                    JSONObject uniteLoginJson = new JSONObject(tokenString);
                    String uid = uniteLoginJson.optString(ApiConstants.uidKey);
                    AppLog.logWarning("UniteLoginTask", "unitelogin uid :" + uid);
                    String name = uniteLoginJson.optString("name");
                    // numToGrade turns the numeric grade into a name, and a blank result decides
                    // the navigation at the end.
                    String grade = GradeSubjectFactory.numToGrade(uniteLoginJson.optString("grade"));
                    String phone = uniteLoginJson.optString("useraccount");

                    // Login is marked true before the profile fields are filled in.
                    UserManager.getInstance().setLogin(true);
                    String auth_type = uniteLoginJson.optString("auth_type");
                    // Each field is written only when non-blank, so a blank value keeps whatever
                    // UserManager and preferences already held.
                    if (StringUtil.isNotBlank(auth_type)) {
                        UserManager.getInstance().setAuthType(auth_type);
                        PreferenceStore.putStringPref(ApiConstants.authTypeKey, auth_type);
                    }
                    if (StringUtil.isNotBlank(phone)) {
                        UserManager.getInstance().setPhoneNumber(phone);
                        PreferenceStore.putStringPref(ApiConstants.phoneKey, phone);
                    }

                    if (StringUtil.isNotBlank(uid)) {
                        UserManager.getInstance().setUid(uid);
                        PreferenceStore.putStringPref(ApiConstants.uidKey, uid);
                    }
                    // Reads the uid back from preferences only for the debug log.
                    AppLog.logDebug("UniteLoginTask", "sp uid:" + PreferenceStore.getStringPref(ApiConstants.uidKey));

                    // The password is set to the constant UserManager.CODE_ONE_ALT in both preferences
                    // and UserManager.
                    PreferenceStore.putStringPref(ApiConstants.passwordKey, UserManager.CODE_ONE_ALT);
                    UserManager.getInstance().setPassword(UserManager.CODE_ONE_ALT);
                    if (StringUtil.isNotBlank(grade)) {
                        UserManager.getInstance().setGrade(grade);
                        PreferenceStore.putStringPref(ApiConstants.gradeKey, grade);
                    }
                    if (StringUtil.isNotBlank(name)) {
                        UserManager.getInstance().setName(name);
                        PreferenceStore.putStringPref(ApiConstants.nameKey, name);
                    }
                    UserManager.getInstance().setSessionToken(PreferenceStore.getStringPref(ApiConstants.tokenKey));
                    // header_thumb goes to preferences only, not to UserManager.
                    String headerThumb = uniteLoginJson.optString("header_thumb");
                    if (StringUtil.isNotBlank(headerThumb)) {
                        PreferenceStore.putStringPref(ApiConstants.headerThumbKey, headerThumb);
                    }
                    // Saved before the events are posted, so subscribers read the updated UserManager.
                    UserManager.getInstance().save();

                    EventBus.getDefault().post(
                            new UserLoginEvent());
                    EventBus.getDefault().post(
                            new LoginCompletedEvent());
                    // When numToGrade yields a blank grade the user is sent to
                    // SelectGradeActivityEx to pick one; otherwise ACTION_LOGIN_FINISH is
                    // broadcast.
                    if (StringUtil.isBlank(grade)) {
                        Intent intent = new Intent();
                        intent.setClass(YGTApplication.getInstance(),SelectGradeActivityEx.class);
                        activity.startActivity(intent);
                    } else {
                        activity.sendBroadcast(new Intent().setAction(RegisterLoginActivity.ACTION_LOGIN_FINISH));
                    }
                }
            } else {
                //请求失败
                ToastUtil.showThrottledToast(activity.getString(R.string.wx_login_fail) + code, 1500);
                // A failed code also finishes the activity, after the toast.
                activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showNetworkBusy();
        }

    }
}
