/*
 * Posts a tutor id to the URL in ApiConstants.tutorFinish2Url and reads tutor_time and credit from
 * the decrypted reply into a TutorFinishModel. The class is concrete and onResult is a no-op by
 * default, so a caller must override onResult to see anything. Results arrive as (msg, code,
 * model): msg is set only for non-zero server codes, and model is set only for code 0 with a
 * payload.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TutorFinishModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TutorFinishRequest extends BaseRequest{

    private static final String TAG = TutorFinishRequest.class.getSimpleName();

    /**
     * Sent as tutor_id in every request body built by getParams.
     */
    private String  mTutorId;

    public TutorFinishRequest(String tutorId) {
        super(ApiConstants.tutorFinish2Url);
        mTutorId = tutorId;
    }

    @Override
    public Map<String, String> getParams() {
        // Null if the JSON or token step throws; an empty map if only the encrypt call throws.
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("tutor_id",mTutorId);

            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Transport errors become (null, -1, null).
        onResult(null,-1,null);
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
                    // Success without a payload yields no model.
                    onResult(null,0,null);
                }else{
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);

                    // A decrypted payload that is not a JSON object throws and ends as (null, -1,
                    // null); missing keys only give "" fields.
                    JSONObject jsonObject = new JSONObject(msgString);
                    TutorFinishModel tutor = new TutorFinishModel();
                    tutor.tutor_time = jsonObject.optString("tutor_time");
                    tutor.credit = jsonObject.optString("credit");
                    onResult(null,0,tutor);
                }
            }else{
                // The server message is forwarded undecrypted alongside the parsed code; a
                // non-numeric code falls into the catch instead.
                onResult(responseJson.optString("msg"),Integer.parseInt(code),null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1,null);
        }
    }

    /**
     * Default does nothing; override to receive the message, code and parsed model.
     */
    public void onResult(String msg, int code, TutorFinishModel finishModel){}
}
