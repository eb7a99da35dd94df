/*
 * Binds one card id to the current user and reports that card's own outcome. getParams sends
 * version, token, device id and, when a card id is set, a pwds array, all encrypted with
 * DesCrypto. onResponse first checks the top-level code, then decrypts msg into an object keyed by
 * card id and reads that card's own code and message. Both methods read the same cardId field, so
 * it must be set before the request is built.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindAskTeaMonCardTask extends BaseRequestTask {
    private String cardId;

    public BindAskTeaMonCardTask() {
        super(ApiConstants.cardBindUrl);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(ApiConstants.versionKey, ApiConstants.appVersion);
            paramsJson.put(ApiConstants.tokenKey, YGTApplication.getInstance().getStoredUuid());
            paramsJson.put("device_token", CommonUtil.getDeviceUdid(YGTApplication.getInstance()));
            // A blank card id leaves pwds out entirely rather than sending an empty array.
            if (StringUtil.isNotBlank(cardId)) {
                List<String> cardIds = new ArrayList<String>();
                cardIds.add(cardId);
                JSONArray cardArrays = new JSONArray();
                // The array holds exactly one element, the single cardId wrapped by the list
                // above.
                for (String id : cardIds) {
                    cardArrays.put(id);
                }
                paramsJson.put("pwds", cardArrays);
            }
            String paramString = DesCrypto.encrypt(paramsJson.toString());
            params.put(ApiConstants.parameterKey, paramString);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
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
        AppLog.logDebug("BindAskTeaMonCardTask", response);
        try {
            JSONObject resultJson = new JSONObject(response);
            String code = resultJson.optString(ApiConstants.codeKey);
            // msg is decrypted only when the top-level code equals zeroString. Any other code
            // skips to the else branch.
            if (ApiConstants.zeroString.equals(code)) {
                String msgString = resultJson.optString("msg");
                // If msg, its decryption, the card id or that card's entry is blank, no listener
                // method is called.
                if (StringUtil.isNotBlank(msgString)) {
                    String decryString = DesCrypto.decrypt(msgString);
                    if (StringUtil.isNotBlank(decryString)) {
                        // The decrypted text is a JSON object whose keys are card ids and whose
                        // values are JSON strings with their own code and message. For example,
                        // with cardId "A1", optString("A1") yields that card's result text.
                        JSONObject cardsJson = new JSONObject(decryString);
                        if (StringUtil.isNotBlank(cardId)) {
                            String cardIdString = cardsJson.optString(cardId);
                            if (StringUtil.isNotBlank(cardIdString)) {
                                JSONObject cardInfoJson = new JSONObject(cardIdString);
                                String cardResultCode = cardInfoJson.optString(ApiConstants.codeKey);
                                // Both outcomes go through onSuccess: a zero card code passes the
                                // top-level code, and any other passes the card's message, so
                                // callers tell them apart by the string.
                                if (ApiConstants.zeroString.equals(cardResultCode)) {
                                    if (listener != null) {
                                        listener.onSuccess(code, action);
                                    }
                                } else {
                                    String message = cardInfoJson.optString(ApiConstants.messageKey);
                                    if (listener != null) {
                                        listener.onSuccess(message, action);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A non-zero top-level code is also reported via onSuccess, carrying the server's
                // message text.
                String messageString = resultJson.optString(ApiConstants.messageKey);
                if (listener != null) {
                    listener.onSuccess(messageString, action);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
