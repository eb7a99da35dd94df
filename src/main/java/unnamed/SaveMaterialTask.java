/*
 * Saves profile material. getParams copies the non-blank grade, name, gender and password fields
 * of the set MyMaterialModel into JSON, along with the version and the stored device token, and
 * encrypts it into "parameter". onResponse reports success with action 2. Call setListener and
 * setMaterial before the request reads its params.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyMaterialModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能说明：保存资料
 */

public class SaveMaterialTask extends BaseRequest {

    private ResultCallback listener;
    private MyMaterialModel material = null;

    public SaveMaterialTask(String url) {
        super(url);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;

    }

    public void setMaterial(MyMaterialModel material) {
        this.material = material;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            // With no material set, only the version and token are sent. Each blank field is also
            // left out, so only filled-in fields reach the server.
            if (material != null) {
                if (StringUtil.isNotBlank(material.getGrade())) {
                    jsonObject.put("grade", material.getGrade());
                }
                if (StringUtil.isNotBlank(material.getName())) {
                    jsonObject.put("name", material.getName());
                }

                if (StringUtil.isNotBlank(material.getSex())) {
                    // The model's sex is sent under "gender", and its is_password value under
                    // "password".
                    jsonObject.put("gender", material.getSex());
                }
                if (StringUtil.isNotBlank(material.getIs_password())) {
                    jsonObject.put("password", material.getIs_password());
                }
            }

            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));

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

    @Override
    public void onResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // The progress dialog is dismissed as soon as the reply parses and before the code is
            // checked, so it closes for both success and error codes. A reply that is not JSON
            // throws before this line.
            ProgressDialogHolder.dismissDialog();

            String code = result.getString("code");
            if (ApiConstants.zeroString.equals(code)) {
                if (listener != null) {
                    // Success carries no data, only action 2. A non-zero code shows the busy
                    // message without calling the listener.
                    listener.onSuccess(null, 2);
                }
            } else {
                ErrorMessages.showNetworkBusy();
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
