package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyMaterialModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能说明：我的资料
 */

public class LoadMaterialTask extends BaseRequest {

    private ResultCallback listener;

    public LoadMaterialTask(String url) {
        super(url);

    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;

    }




    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            YGTApplication.getInstance().getStoredUuid();

            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
            AppLog.logDebug("MyMaterialTask", "getParams()");
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            ErrorMessages.showNetworkBusy();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Reads the profile from the encrypted "token" inside msg into a MyMaterialModel. It also
     * updates the shared UserManager and the stored preferences.
     */
    @Override
    public void onResponse(String response) {
        try {
            MyMaterialModel data = new MyMaterialModel();
            JSONObject result = new JSONObject(response);
            String code = result.getString("code");
            if (ApiConstants.zeroString.equals(code)) {
                String msg = result.getString("msg");
                JSONObject object = new JSONObject(msg);
                String token = DesCrypto.decrypt(object.getString("token"));
                JSONObject json = new JSONObject(token);
                AppLog.logWarning("MyMaterialTask","拉取我的资料时的返回="+token);
                // header, password and gender use getString, so a missing one throws, UserManager.save
                // is skipped, and the listener gets onError.
                data.setHeaderPhoto(json.getString("header"));

                //是否创建支付密码
                String password =json.getString("password");
              // Only the value UserManager.CODE_ONE_ALT is recorded, in the model, UserManager and
              // preferences. Any other value leaves all three as they were, so a flag stored
              // earlier is not cleared here.
              if(UserManager.CODE_ONE_ALT.equals(password)){
                  data.setIs_password(password);
                  UserManager.getInstance().setPassword(UserManager.CODE_ONE_ALT);
                  PreferenceStore.putStringPref(ApiConstants.passwordKey, UserManager.CODE_ONE_ALT);
              }

                UserManager.getInstance().setSex(json.getString("gender"));



                // This save runs before the optional fields are read. The auth_type set on UserManager
                // further down is not covered by it.
                UserManager.getInstance().save();

                data.setName(json.optString("name"));
                data.setSex(json.optString("gender"));
                data.setGrade(json.optString("grade"));
                data.setAuthtype(json.optString("auth_type"));
                // tel and isBind default to "" when absent.
                data.setPhoneNumber(json.optString("tel",""));
                data.setHasBind(json.optString("isBind",""));
                UserManager.getInstance().setAuthType(json.optString("auth_type"));
                //邀请码，不可用则为-1
                String invite = json.optString("invite");
                data.setInvitecode(invite);
                // A missing invite gives "", which still sets showinvitecode to true. Only the
                // exact "-1" hides it.
                if("-1".equals(invite)){
                    data.setShowinvitecode(false);
                }else {
                    data.setShowinvitecode(true);
                }
                data.signature=json.optString("signature");
                data.school_id=json.optString("school_id");
                data.school_name=json.optString("school_name");

            } else {
                ErrorMessages.showNetworkBusy();
            }
            // The listener is called with action 1 for any code. After a failure code, the model
            // holds only defaults.
            if (listener != null) {
                listener.onSuccess(data, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            ErrorMessages.showNetworkBusy();
        }

    }


}
