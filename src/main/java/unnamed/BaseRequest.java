/*
 * Base class for the app's network calls: a subclass supplies parameters and handles the reply,
 * while this class wraps itself in a Volley StringRequest, attaches a retry policy and enqueues it
 * on the application's shared queue. The chosen constructor fixes which request class builds the
 * body. The one-argument form defers to getParams, the method form encrypts getJsonParams plus
 * optional image and audio, and the three-argument form defers to getParams with a caller-chosen
 * policy. Volley results reach onResponse and onError through ResponseCallback and ErrorCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranetra.application.YGTApplication;
import com.dranetra.chat.event.ForceUserOfflineEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest {
    protected String TAG = getClass().getSimpleName();
    protected final String TYPE_UTF8_CHARSET = "charset=UTF-8";

    public abstract Map<String, String> getParams();

    public abstract void onError(VolleyError error);

    public abstract void onResponse(String response);

    /**
     * 请求url
     */
    String url;

    public StringRequest stringRequest;

    /**
     * Field initializers run before any constructor body, so callback and elistener already exist
     * when the constructors hand them to the request.
     */
    Response.Listener<String> callback=new ResponseCallback(this);

    Response.ErrorListener elistener=new ErrorCallback(this);

    public Map<String, String> mapParam=new HashMap<String, String>();

    Handler handler;

    Context context=YGTApplication.getInstance();

    public String getImgContent() {
        return null;
    }

    public String getVoiceContent() {
        return null;
    }

    public JSONObject getJsonParams() {
        return new JSONObject();
    }

    public BaseRequest(String url) {
        this.url = url;
        stringRequest = new BaseStringRequest(this, Request.Method.POST, url, callback, elistener);
        stringRequest.setRetryPolicy(new SingleRequestRetryPolicy(this));
    }
    public BaseRequest(String url, int method) {
        this.url = url;
        stringRequest = new JsonStringRequest(this, method, url, callback, elistener);
        stringRequest.setRetryPolicy(new JsonStringRetryPolicy(this));
    }

    public BaseRequest(String url, int method , RetryPolicy policy) {
        this.url = url;
        stringRequest = new ParamStringRequest(this, method, url, callback, elistener);
        // A null policy falls back to a 60-second policy with no retries.
        if (null == policy) {
            stringRequest.setRetryPolicy(new DefaultTimeoutRetryPolicy(this));
        } else {
            stringRequest.setRetryPolicy(policy);
        }
    }

    /**
     * Cancels by the url hash tag that request() assigns, so a request given another tag through
     * setTag is not matched here.
     */
    public void cancel() {
        YGTApplication.getInstance().getRequestQueue().cancelAll((Object) url.hashCode());
    }

    public void request() {

        // With no network the request is never queued and neither onResponse nor onError runs;
        // only a toast is shown and any open dialog is dismissed.
        if (!CommonUtil.isNetworkAvailable(context)) {
            ToastUtil.showThrottledToast("网络不给力，请稍后再试！",1000);
            DialogManager.getInstance().dismiss();

        }else {
            if(stringRequest.getTag()==null){
                stringRequest.setTag((Object) url.hashCode());
            }

            AppLog.logDebug(TAG, "stringRequest.getTag():"+stringRequest.getTag());
            YGTApplication.getInstance().getRequestQueue().add(stringRequest);
        }
    }
    public void setTag(Object tag) {
        stringRequest.setTag(tag);
    }

    /**
     * ResponseCallback calls this in place of onResponse for the code it treats as taking the user
     * offline; subscribers to ForceUserOfflineEvent on the default EventBus handle the rest.
     */
    public void letUserOffline(){
        DialogManager.getInstance().dismiss();
        EventBus.getDefault().post(new ForceUserOfflineEvent());
    }
}
