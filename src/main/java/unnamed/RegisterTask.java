/*
 * Registers a user from phone, grade and SMS code, then stores the returned account locally.
 * getParams sends these, plus the version, the stored uuid as token and the install channel, as
 * encrypted JSON. onResponse dismisses the dialog first. On success it saves the raw session token
 * to preferences, decrypts it, and passes the resulting JSON to saveUserData, which clears and
 * rebuilds the UserManager state and mirrors each field to PreferenceStore. A non-blank info
 * string is toasted and announced with a UserRegistSuccess event before the listener hears of
 * success. Other codes are shown through ErrorMessages.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.chat.event.UserRegistSuccess;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends BaseRequestTask {
    private String phone;
    private String grade;
    private String smsCode;

    public RegisterTask() {
        super(ApiConstants.registerUrl);
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public Map<String, String> getParams() {

        // Created before the try, so a failure returns an empty map; the exception is only printed
        // and no listener is told.
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiConstants.versionKey, ApiConstants.appVersion);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("sms_code", smsCode);
            json.put("phone", phone);
            json.put("grade", grade);
            // The channel name is computed twice, once for the body and once for the debug log.
            json.put("channel", CommonUtil.getChannelName(YGTApplication
                    .getInstance()));
            AppLog.logDebug("RegistTask", "channel:"
                    + CommonUtil.getChannelName(YGTApplication.getInstance()));
            params.put(ApiConstants.parameterKey, DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Network errors are passed to the listener, which dismisses the loading dialog.
     */
    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // Dismissing before parsing closes the dialog for every reply, whether it succeeds or
            // not.
            DialogManager.getInstance().dismiss();

            JSONObject json = new JSONObject(response);
            String code = json.optString(ApiConstants.codeKey);
            if (ApiConstants.zeroString.equals(code)) {
                // Unlike in the question tasks, "msg" must be a JSON object here; any other value
                // makes getJSONObject throw.
                JSONObject msgJson = json
                        .getJSONObject(ApiConstants.messageKey);
                String msg = msgJson
                        .optString(ApiConstants.sessionTokenKey);
                // A blank token skips everything below, so the listener gets neither success nor
                // error.
                if (StringUtil.isNotBlank(msg)) {
                    // The encrypted form is stored as "token" before decryption, and
                    // QuestionSubmitTask sends this preference as its token.
                    PreferenceStore.putStringPref("token", msg);
                    msg = DesCrypto.decrypt(msg);
                    String info = saveUserData(msg);
                    if (StringUtil.isNotBlank(info)) {
                        ToastUtil.showLongToast(info);
                        EventBus.getDefault().post(new UserRegistSuccess());
                    }

                    if (listener != null) {
                        listener.onSuccess(code, action);
                    }
                    AppLog.logDebug(
                            "RegistTask",
                            "sp里面的数据: "
                                    + " uid:"
                                    + PreferenceStore
                                    .getStringPref(ApiConstants.uidKey)
                                    + "  password:"
                                    + PreferenceStore
                                    .getStringPref(ApiConstants.passwordKey)
                                    + "  grade:"
                                    + PreferenceStore
                                    .getStringPref(ApiConstants.gradeKey)
                                    + "  name:"
                                    + PreferenceStore.getStringPref(ApiConstants.nameKey));
                }
            } else {
                ErrorMessages.showMessage(code);
            }

        } catch (Exception e) {
            // Exceptions, including any from saveUserData, are only printed; the listener is not
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * 保存用户信息到sp 同时保存info
     *
     * @param message
     * @return info
     * @throws org.json.JSONException
     */
    private String saveUserData(String message) throws JSONException {

        // The message is the decrypted session payload; a non-JSON string throws JSONException
        // back to onResponse.
        JSONObject userJson = new JSONObject(message);

        String username = userJson.optString(ApiConstants.uidKey);
        String password = userJson.optString("password");
        String nickname = userJson.optString("name");
        String userGrade = "";
        // The grade converted here is the one set on the task, not one from the reply.
        if (StringUtil.isNotBlank(grade)) {
            userGrade = GradeSubjectFactory.numToGrade(grade);
        }
        String phone = userJson.optString("useraccount");
        String info = userJson.optString(ApiConstants.infoKey);
        String token = userJson.optString("rong_token");

        // The user state is cleared before any field is set, so fields absent from the reply end
        // up empty instead of keeping old values.
        UserManager.getInstance().clear();

        if (StringUtil.isNotBlank(token)) {
            // "rong_token" holds a nested JSON string, and its ApiConstants.sessionTokenKey value
            // is the token kept.
            JSONObject tokenJson = new JSONObject(token);
            token = tokenJson
                    .optString(ApiConstants.sessionTokenKey);
            if (StringUtil.isNotBlank(token)) {
                PreferenceStore.putStringPref(ApiConstants.rmTokenKey, token);
                UserManager.getInstance().setSessionKey(token);
            }
        }
        // The user is marked logged in whether or not the reply carries a token.
        UserManager.getInstance().setLogin(true);

        if (StringUtil.isNotBlank(phone)) {
            UserManager.getInstance().setPhoneNumber(phone);
            PreferenceStore.putStringPref(ApiConstants.phoneKey, phone);
        }
        if (StringUtil.isNotBlank(username)) {
            UserManager.getInstance().setUid(username);
            PreferenceStore.putStringPref(ApiConstants.uidKey, username);
        }
        if (StringUtil.isNotBlank(password)) {
            // The password from the reply is not stored; a non-blank one stores
            // UserManager.CODE_ONE_ALT in its place.
            UserManager.getInstance().setPassword(UserManager.CODE_ONE_ALT);
            PreferenceStore.putStringPref(ApiConstants.passwordKey,
                    UserManager.CODE_ONE_ALT);
        }
        if (StringUtil.isNotBlank(grade)) {
            UserManager.getInstance().setGrade(userGrade);
            PreferenceStore.putStringPref(ApiConstants.gradeKey, userGrade);
        }
        if (StringUtil.isNotBlank(nickname)) {
            UserManager.getInstance().setName(nickname);
            PreferenceStore.putStringPref(ApiConstants.nameKey, nickname);
        }

        // save() runs after all the setters, so it persists the full set of fields.
        UserManager.getInstance().save();
        // info may be blank, in which case onResponse shows no toast and posts no event.
        return info;
    }
}
