/*
 * Logs a user in with account and password, then stores the session and profile the server
 * returns. The caller sets the account and password, and getParams encrypts them with the version,
 * token and channel name. onResponse reads msg as a JSON object whose session token is itself
 * encrypted profile JSON. On success it saves the token, decodes and stores the profile through
 * saveLoginInfo, posts the login events and finishes the activity passed in. That activity is also
 * used to start screens and to read the channel name.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.dranetra.activity.SelectGradeActivityEx;
import com.dranetra.application.YGTApplication;
import com.dranetra.chat.event.UserLoginEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求
 * 
 * 
 */
public class LoginTask extends BaseRequestTask {

    private String password;
    private String userAccount;
    private Activity activity;

    public LoginTask(Activity activity) {
        super(ApiConstants.loginUrl);
        this.activity = activity;
    }

    private void openGradeSelection(){
        Intent intent = new Intent(YGTApplication.getInstance(),
                SelectGradeActivityEx.class);
        activity.startActivity(intent);
    }

    /**
     * Each profile field is written to UserManager and PreferenceStore only when non-blank, so a
     * missing field keeps the value already stored. setLogin(true) is applied before any field
     * check, and UserManager.save() runs only after all the setters.
     */
    private void saveLoginInfo(String loginInfo) throws JSONException {
        JSONObject loginObject = new JSONObject(loginInfo);

        String tobe_uid = loginObject.optString(ApiConstants.uidKey);
        String tobe_password = loginObject.optString("password");
        String tobe_name = loginObject.optString("name");

        String gradeNum = loginObject.optString("grade");
        AppLog.logWarning("LoginTask", "gradenum:" + gradeNum);
        // The grade arrives as a number and is converted to its grade name before storing; a blank
        // result is not stored.
        String tobe_grade = GradeSubjectFactory.numToGrade(gradeNum);

        String gender = loginObject.optString("gender");
        String tobe_userphone = loginObject.optString("useraccount");

        String tobe_header = loginObject.optString("header");

        UserManager.getInstance().setLogin(true);

        String tobe_authType = loginObject.optString("auth_type");
        if (StringUtil.isNotBlank(tobe_authType)) {
            UserManager.getInstance().setAuthType(tobe_authType);
            PreferenceStore.putStringPref(ApiConstants.authTypeKey, tobe_authType);
        }

        if (StringUtil.isNotBlank(tobe_userphone)) {
            UserManager.getInstance().setPhoneNumber(tobe_userphone);
            PreferenceStore.putStringPref(ApiConstants.phoneKey, tobe_userphone);
        }

        if (StringUtil.isNotBlank(tobe_uid)) {
            UserManager.getInstance().setUid(tobe_uid);
            PreferenceStore.putStringPref(ApiConstants.uidKey, tobe_uid);
        }

        // A non-blank password in the response stores UserManager.CODE_ONE_ALT in its place, never the
        // received value.
        if (StringUtil.isNotBlank(tobe_password)) {
            UserManager.getInstance().setPassword(UserManager.CODE_ONE_ALT);
            PreferenceStore.putStringPref(ApiConstants.passwordKey, UserManager.CODE_ONE_ALT);
        }

        if (StringUtil.isNotBlank(tobe_grade)) {
            UserManager.getInstance().setGrade(tobe_grade);
            PreferenceStore.putStringPref(ApiConstants.gradeKey, tobe_grade);
        }

        if (StringUtil.isNotBlank(tobe_name)) {
            UserManager.getInstance().setName(tobe_name);
            PreferenceStore.putStringPref(ApiConstants.nameKey, tobe_name);
        }

        if (StringUtil.isNotBlank(tobe_header)) {
            UserManager.getInstance().setHeaderUrl(tobe_header);
            PreferenceStore.putStringPref("headerUrl", tobe_header);
        }

        // The thumbnail URL goes only to PreferenceStore, not to UserManager.
        String header_thumb = loginObject.optString("header_thumb");
        if(StringUtil.isNotBlank(header_thumb)){
            PreferenceStore.putStringPref(ApiConstants.headerThumbKey,
                    header_thumb);
        }

        UserManager.getInstance().save();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public Map<String, String> getParams() {

        // Any exception leaves this map empty and is only printed, so the listener is not told.
        Map<String, String> params = new HashMap<String, String>();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiConstants.versionKey, ApiConstants.appVersion);

            jsonObject.put("useraccount", userAccount);
            jsonObject.put("password", password);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());

            jsonObject
                    .put("channel",
                            CommonUtil.getChannelName(activity));

            params.put(ApiConstants.parameterKey, DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // A network error shows the busy message before the listener is told.
        ErrorMessages.showNetworkBusy();
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {


        // the response carries the session token, so only its arrival is logged
        AppLog.logDebug("LoginTask", "response received");

        // The progress dialog is closed first, so it goes away on every response, including ones
        // that fail to parse.
        DialogManager.getInstance().dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString(ApiConstants.codeKey);

            if (code.equals(ApiConstants.zeroString)) {
                // Here msg must be a JSON object; getJSONObject throws otherwise, and the catch
                // reports an error.
                JSONObject msgObject = jsonObject
                        .getJSONObject(ApiConstants.messageKey);
                String sessionToken = msgObject
                        .optString(ApiConstants.sessionTokenKey);

                // A zero code with a blank token does nothing here but still reaches onSuccess
                // below.
                if (StringUtil.isNotBlank(sessionToken)) {

                    ToastUtil.showShortToast("登录成功");

                    // The token is stored before it is decoded, so it stays saved even if decoding
                    // or saveLoginInfo then throws into the catch.
                    PreferenceStore.putStringPref(ApiConstants.tokenKey,
                            sessionToken);

                    String loginInfo = DesCrypto.decrypt(sessionToken);

                    AppLog.logWarning("LoginTask", "decoded login info");

                    saveLoginInfo(loginInfo);

                    EventBus.getDefault().post(new UserLoginEvent());
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    activity.finish();
                }
            }else {

                ToastUtil.showShortToast(jsonObject.optString("msg"));

                 // Code "105" also opens the grade selection screen after the message is shown.
                 if("105".equals(code)){
                     openGradeSelection();
                 }
            }
            // onSuccess receives the server code for every parsed response, zero or not, so
            // listeners must check it.
            if (listener != null) {
                listener.onSuccess(code, action);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showNetworkBusy();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
