/*
 * Requests a token for one tutor from ApiConstants.tutorYunxinUrl and reports it through
 * onResult(token, code). getParams wraps the version, the stored token and tutor_id in JSON and
 * sends the DesCrypto.encrypt output as "parameter". onResponse decrypts the "msg" of a code-0
 * reply and reads its "token". Network errors, a non-zero code, an empty msg, a blank token and
 * any exception all end in onResult("err", 1).
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据老师ID获取token的任务
 */

public abstract class TutorRequest extends BaseRequestTask {

    String mTutor_id;

    /**
     * 构造函数
     * @param tutor_id    老师的ID
     */
    public TutorRequest(String tutor_id) {
        super(ApiConstants.tutorYunxinUrl);
        mTutor_id = tutor_id;
    }

    @Override
    public Map<String,String> getParams(){
        Map<String,String> params ;
        try {
            JSONObject  jsonParam = new JSONObject();
            jsonParam.put("v", ApiConstants.versionName);
            jsonParam.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonParam.put("tutor_id",mTutor_id);
            params = new HashMap<>();
            params.put("parameter",DesCrypto.encrypt(jsonParam.toString()));
            AppLog.logDebug(TAG,"msgString:"+params);
        }catch (Exception e){
            e.printStackTrace();
            // A failure while building the parameters returns null in place of the map.
            return null;
        }
        return params ;
    }

    @Override
    public void onError(VolleyError error) {
        onResult("err", 1);
    }

    @Override
    public void onResponse(String responseString) {
        String token = "";
        try{
            JSONObject jsonObject = new JSONObject(responseString);
            String code = jsonObject.optString("code");
            AppLog.logDebug(TAG, "string:" + responseString);
            if (code.equals("0")) {
                String msg = jsonObject.optString("msg");

                //解密
                if (msg ==null || msg.length() == 0) {
                    onResult("err", 1);
                    return;
                }

                String msgString = DesCrypto.decrypt(msg);
                JSONObject msgJson = new JSONObject(msgString);
                token = msgJson.optString("token");
                // A blank token is logged with the decrypted message and then falls through to the
                // shared failure call below.
                if(StringUtil.isNotBlank(token)) {
                    onResult(token, 0);
                    return;
                }else{
                    AppLog.logDebug(TAG,"msgString:"+msgString);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Single exit for every failure path, so each response produces exactly one onResult call.
        onResult("err",1);
    }

    /**
     * token 获取到的token
     * code  返回结果：0，表示正常返回token;  1：不正常，获取token失败
     */
    public abstract void onResult(String token, int code);
}
