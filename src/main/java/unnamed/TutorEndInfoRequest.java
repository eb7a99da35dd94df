/*
 * Fetches end-of-session details for a tutor id and maps the decrypted payload's tutor_time and
 * credit into a TutorEndInfoModel passed to onResult(code, msg, model). msg is filled only for
 * non-zero server codes, where it arrives undecrypted. On code 0 msg is null, and the model is
 * either built or null when the payload is empty. Transport and parse failures both give (-1,
 * null, null).
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TutorEndInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class TutorEndInfoRequest extends BaseRequest{

    private static final String TAG = TutorEndInfoRequest.class
            .getSimpleName();

    /**
     * Sent as tutor_id; if null, org.json's put removes the key, so the field is simply absent
     * from the request.
     */
    private String tutorId;

    public TutorEndInfoRequest(String tutorId) {
        super(ApiConstants.tutorEndInfoUrl);
        this.tutorId = tutorId;
    }

    /**
     * Default no-op, so the outcome is lost unless a subclass overrides this.
     */
    public void onResult(int code,String msg,TutorEndInfoModel endInfo){};

    @Override
    public Map<String, String> getParams() {
        // Null if the JSON or token step throws; an empty map if only the encrypt call throws.
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("tutor_id",tutorId);

            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // The Volley error is discarded.
        onResult(-1,null,null);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject responseJson = new JSONObject(string);
            String code = responseJson.optString("code");
            AppLog.logDebug(TAG, "string:" + string);
            if(code.equals("0")){
                String msg=responseJson.optString("msg");
                if(null==msg||msg.length()==0){
                    onResult(0,null, null);
                }else{
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    // A payload that is not a JSON object throws here and is reported as (-1,
                    // null, null).
                    JSONObject jsonObject = new JSONObject(msgString);
                    if(null == jsonObject){
                        onResult(0,null, null);
                    }else{
                        TutorEndInfoModel endInfoModel = new TutorEndInfoModel();
                        // Missing keys become "", so any parsed object yields a model.
                        endInfoModel.tutor_time = jsonObject.optString("tutor_time");
                        endInfoModel.credit = jsonObject.optString("credit");
                        onResult(0,null,endInfoModel);
                    }
                }
            }else{
                // e.g. {"code":"2","msg":"expired"} gives onResult(2, "expired", null).
                onResult(Integer.parseInt(code),responseJson.optString("msg"),null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(-1,null,null);
        }
    }
}
