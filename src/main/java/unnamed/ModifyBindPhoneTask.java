/*
 * Changes the phone number bound to the account, sending the old and new numbers with an SMS code
 * and reading back a bind result. getJsonParams adds each non-empty value to the base JSON from
 * the superclass. onResponse decrypts msg into a BindPhoneModel for onResult, calls
 * onMessage(null) when msg is empty, and calls onFailure otherwise. The setters must run before
 * the request builds its body.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.model.BindPhoneModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des 修改绑定手机号
 **/
public class ModifyBindPhoneTask extends GsonRequestTask {
    private String oldTel;// 旧
    private String newTel;// 新
    private String smsCode;

    public ModifyBindPhoneTask() {
        super(ApiConstants.modifyBindTelUrl);
    }

    public void setOldTel(String oldTel) {
        this.oldTel = oldTel;
    }

    public void setNewTel(String newTel) {
        this.newTel = newTel;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject jsonObject = super.getJsonParams();
        try {
            if (!TextUtils.isEmpty(oldTel)) {
                jsonObject.put("oldtel", oldTel);
            }
            if (!TextUtils.isEmpty(newTel)) {
                jsonObject.put("newtel", newTel);
            }
            if (!TextUtils.isEmpty(smsCode)) {
                jsonObject.put("sms_code", smsCode);
            }
            AppLog.logDebug("ModifyBindPhoneTask", "JsonParams: " + UserManager.getInstance().getUid() + ">>>>" +jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug("ModifyBindPhoneTask", "string:" + response);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            // Only the exact string "0" counts as success; any other code is parsed as an integer
            // for onFailure.
            if (code.equals("0")) {
                String msgString = jsonObject.optString("msg");
                if (msgString != null && msgString.length() != 0) {
                    String msg = DesCrypto.decrypt(msgString);
                    AppLog.logDebug("ModifyBindPhoneTask", "msgString:" + msg);
                    JSONObject json = new JSONObject(msg);
                    BindPhoneModel model = new BindPhoneModel();
                    // bindState and errorType are required: getString throws when either is
                    // missing and the reply ends in onFailure with -1. A missing inner msg just
                    // becomes "".
                    model.setBindState(json.getString("bindState"));
                    model.setErrorType(json.getString("errorType"));
                    model.setMsg(json.optString("msg"));
                    onResult(model);
                } else {
                    onMessage(null);
                }
            } else {
                // A non-numeric code, such as "" from a reply without one, makes parseInt throw.
                // The catch then reports the exception message with -1 instead of the server text.
                onFailure(jsonObject.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks local failures (parsing, decryption, building the model) so they stay
            // distinct from server codes.
            onFailure(e == null ? "onResponse exception" : e.getMessage(), -1);
        }
    }
}
