/*
 * Fetches the recharge packages the user can buy and turns each one into a RechargeModel. The
 * request carries the version and stored uuid, DES-encrypted into "parameter". onResponse decrypts
 * "msg" and reads it as a JSON array. For each element it copies credit, price, SMS support,
 * default selection and the app goods code into a model, then passes the list to onSuccess. A
 * non-zero code instead dismisses the shared dialog and shows the server's msg as a toast.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.RechargeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeCreditListTask extends BaseRequestTask {
    public RechargeCreditListTask() {
        super(ApiConstants.creditListUrl);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject object = new JSONObject();
            object.put("v", ApiConstants.versionName);
            object.put("token", YGTApplication.getInstance().getStoredUuid());
            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError e) {
        e.printStackTrace();
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString("code");
            if (ApiConstants.zeroString.equals(code)) {
                String result = object.optString("msg");
                // beans stays null when msg is blank or decrypts to blank text, and onSuccess then
                // receives null. An empty array yields an empty list rather than null.
                List<RechargeModel> beans = null;
                if (StringUtil.isNotBlank(result)) {
                    result = DesCrypto.decrypt(result);
                    AppLog.logDebug("GetRechargeCreditListTask", "decode token:" + result);
                    if (StringUtil.isNotBlank(result)) {
                        beans = new ArrayList<RechargeModel>();

                        // The decrypted text must be a JSON array. An object or other text throws,
                        // and the exception is reported through onError.
                        JSONArray array = new JSONArray(result);
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws if an element is not an object, which
                                // abandons the whole list rather than skipping that entry.
                                JSONObject item = array.getJSONObject(i);
                                RechargeModel bean = new RechargeModel();
                                //学豆
                                String credit = item.optString("credit");
                                bean.sudyBean = credit;
                                //价格
                                String price = item.optString("price");
                                bean.price = price;
                                //是否支持短信
                                boolean support_sms = item.optBoolean("support_sms");
                                bean.support_sms = support_sms;
                                //是否默认选中
                                boolean def_sele = item.optBoolean("def_sele");
                                bean.isSelect = def_sele;
                                //商品code
                                String goodsCode = item.optString("goods_code");
                                // goods_code holds a nested JSON object encoded as a string, and
                                // only its "app" entry is kept. The model's goods_code stays unset
                                // when the field is blank.
                                if (StringUtil.isNotBlank(goodsCode)) {
                                    JSONObject jsonObject = new JSONObject(goodsCode);
                                    if (jsonObject != null) {
                                        bean.goods_code = jsonObject.optString("app");
                                    }
                                }
                                beans.add(bean);
                            }
                        }
                    }
                }
                // This runs for every zero code, including the cases where beans is still null.
                if (listener != null) {
                    listener.onSuccess(beans, action);
                }
            } else {
                // On a non-zero code the listener is not called. The dialog is dismissed and the
                // msg text is shown to the user.
                DialogManager.getInstance().dismiss();
                ToastUtil.showShortToast(object.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
