/*
 * Requests messages filtered by from_uid and turns each list entry into a MessageModel for the
 * LoadableTask callback. status and sm_id are optional filters that getParams adds only when
 * non-blank, so their setters must be called before the body is built. On the success code,
 * onResponse decrypts msg, reads its "list" array and delivers the models with loadMode. A failure
 * code shows a message for that code and still delivers null. Errors while building the body,
 * sending it or parsing the reply go to callback.onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取意见反馈消息
 *
 */
public class FeedBackMessageTask extends LoadableTask {
    /**
     * Only a default. The constructor always overwrites it.
     */
    int pageSize = 10;
    private String status;
    private String smId;
    String fromUid;

    public FeedBackMessageTask(String actionCode, int pageSize, String from_uid) {
        super(actionCode);
        this.pageSize = pageSize;
        this.fromUid = from_uid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSmId(String smId) {
        this.smId = smId;
    }

    /**
     * Replaces the from_uid given to the constructor. It takes effect only if called before
     * getParams builds the body.
     */
    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    @Override
    public Map<String, String> getParams() {
        JSONObject jsonObject = new JSONObject();
        Map<String, String> map = null;
        try {
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("from_uid", fromUid);
            jsonObject.put("pagesize", pageSize);

            // A blank sm_id or status adds no key at all to the body.
            if (StringUtil.isNotBlank(smId)) {
                jsonObject.put("sm_id", smId);
            }
            if (StringUtil.isNotBlank(status)) {
                jsonObject.put("status", status);
            }

            AppLog.logDebug("GetFeedBackMessageTask", "from_uid:" + fromUid + " pagesize:" + pageSize + " mSm_id:" + smId + " status:" + status);
            map = new HashMap<>();
            map.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            // The callback can get onError here, before any network call, while getParams still
            // returns null.
            if (callback != null) {
                callback.onError(e);
            }
            map = null;
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onResponse(String jsonString) {
        AppLog.logDebug("GetFeedBackMessageTask", "意见反馈 解密前:" + jsonString);
        try {
            List<MessageModel> models = null;
            JSONObject jsonObject = new JSONObject(jsonString);
            String back_code = jsonObject.optString("code");
            if (ApiConstants.zeroString.equals(back_code)) {
                String msg = jsonObject.optString("msg");
                // Only a non-blank msg is decrypted. A blank msg skips parsing and delivers null
                // models.
                if (StringUtil.isNotBlank(msg)) {
                    msg = DesCrypto.decrypt(msg);
                }

                AppLog.logDebug("GetFeedBackMessageTask", "意见反馈 解密后:" + msg);
                if (StringUtil.isNotBlank(msg)) {
                    JSONObject json_data = new JSONObject(msg);
                    JSONArray json_msg = json_data.optJSONArray("list");
                    // A missing or empty list leaves models null, not an empty list.
                    if (json_msg != null && json_msg.length() > 0) {
                        models = new ArrayList<>();
                        for (int i = 0; i < json_msg.length(); i++) {
                            JSONObject item = json_msg.getJSONObject(i);
                            // getJSONObject is strict. An entry without a "p" object throws, and
                            // the catch aborts the whole page.
                            JSONObject p = item.getJSONObject("p");
                            // These locals shadow the fields of the same name. The fields used for
                            // the request are not changed.
                            String smId = p.optString("sm_id");
                            String fromUid = p.optString("from_uid");
                            String fromUser = p.optString("from_user");
                            String type = p.optString("type");
                            String action = p.optString("action");
                            // url is optional. Without it, link and link_id stay null, while the
                            // other fields fall back to optString's empty strings.
                            JSONObject url = p.optJSONObject("url");
                            String link = null;
                            String link_id = null;
                            if (url != null) {
                                link = url.optString("link");
                                link_id = url.optString("id");
                            }
                            String send_time = p.optString("send_time");
                            String content = p.optString("content");
                            String myselft = p.optString("myselft");
                            String header = p.optString("header");
                            MessageModel model = new MessageModel(smId, fromUid, fromUser, type, content, action, link, link_id, send_time, myselft, header);
                            models.add(model);
                        }
                    }
                }
            } else {
                // The message shown depends only on the code. The callback below still runs, with
                // null models.
                ErrorMessages.showMessage(back_code);
            }

            if (callback != null) {
                callback.onDataLoaded(models, loadMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

}
