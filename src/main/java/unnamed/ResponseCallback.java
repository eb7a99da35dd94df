/*
 * Volley success listener that sits between the network and a BaseRequest's onResponse,
 * intercepting one server code that takes the user offline.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ResponseCallback implements Response.Listener {

    final BaseRequest owner;

    ResponseCallback(BaseRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Log.i("haha",response);
        if(owner instanceof MyMaterialTask) {
            owner.onResponse(response);
        }else{
            try {
                AppLog.logDebug(owner.TAG, "response:"+response);
                // getString throws when "code" is missing or the body is not JSON; the catch then
                // passes the raw response on as normal.
                String code= new JSONObject(response).getString("code");

                String uId = PreferenceStore.getStringPref(ApiConstants.uidKey,"");
                // The offline code acts only when both a uid and a token are stored; with a uid
                // but no token, the reply is handled as normal.
                if(ApiConstants.maxCharCount.equals(code) && StringUtil.isNotBlank(uId)){
                    if (StringUtil.isNotBlank(PreferenceStore.getStringPref("token"))){
                        owner.letUserOffline();
                    }else {
                        owner.onResponse(response);
                    }
                }else {
                    owner.onResponse(response);
                }
            }catch (Exception e){
                e.printStackTrace();
                owner.onResponse(response);
            }
        }
    }

}
