/*
 * Fetches one reply thread by its reply id and builds a ReplyDetailModel from the answer.
 * getParams puts the version, the stored token and the id into a JSON object and encrypts it into
 * a single form field named parameter. The answer goes to onResponse, and a transport failure goes
 * to onError. Each path ends in an onResult call with one of these outcomes: a model with code 0,
 * null with code 0, null with the server's nonzero code, or null with -1 when anything fails.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ReplyDetailModel;
import com.dranetra.model.ReplyDetailModel.Info;
import com.dranetra.model.ReplyDetailModel.Reply;
import com.dranetra.model.ReplyDetailModel.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReplyListCallback extends BaseRequest {

    private static final String TAG = ReplyListCallback.class.getSimpleName();

    /**
     * Sent as ctrid. It is set once in the constructor and never changed.
     */
    private String replyId;

    public ReplyListCallback(String replyId) {
        super(ApiConstants.themeReplyUrl);
        this.replyId = replyId;
    }

    /**
     * Empty hook that subclasses override to get the outcome. Code 0 means success, this class
     * uses -1 for network or parsing failures, and any other value is the server's own code.
     */
    public void onResult(ReplyDetailModel model, int code) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        // Any failure while building or encrypting makes the method return null instead of a
        // partly filled map.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token",  YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("ctrid", replyId);
            params = new HashMap<String, String>();
            // The whole request goes out as one encrypted JSON string, so the map holds exactly
            // one entry.
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Transport failures carry no model and are reported with the same -1 code as parse
        // failures.
        onResult(null, -1);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject object = new JSONObject(string);
            // optString gives an empty string when code is missing. That fails the check below and
            // then makes parseInt throw, so such a reply ends as code -1.
            String codeStr = object.optString("code");

            AppLog.logDebug(TAG, "string:" + string);
            
            if (codeStr.equals("0")) {
                // 请求成功
                String msg = object.optString("msg");
                // A success with no payload still counts as success: the caller gets a null model
                // with code 0.
                if (msg == null || msg.length() == 0) {
                    onResult(null, 0);
                    return;
                }
                // The payload is itself encrypted JSON. A decrypt or parse failure falls through
                // to the outer catch and becomes code -1.
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug(TAG, "msgString:" + msg);
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject == null) {
                    onResult(null, 0);
                } else {
                    // A section missing from the payload leaves the matching field of detailModel
                    // unassigned, so callers must check info, user and replyList for null.
                    ReplyDetailModel detailModel = new ReplyDetailModel();
                    JSONObject infoObject = jsonObject.optJSONObject("info");
                    if (infoObject != null) {
                        // Info is an inner class, so creating one needs an enclosing
                        // ReplyDetailModel. This extra instance serves only that purpose and is
                        // not the model passed to onResult.
                        ReplyDetailModel replyDetailModel = new ReplyDetailModel();
                        Info replyInfo = replyDetailModel.new Info();
                        replyInfo.content = infoObject.optString("content");
                        replyInfo.createtime = infoObject.optString("createtime");
                        replyInfo.ctid = infoObject.optString("ctid");
                        replyInfo.img = infoObject.optString("img");
                        replyInfo.imgthumb = infoObject.optString("imgthumb");
                        replyInfo.isfloor = infoObject.optString("isfloor");
                        replyInfo.uid = infoObject.optString("uid");
                        replyInfo.floornum = infoObject.optString("floornum");
                        detailModel.info = replyInfo;
                    }
                    JSONObject userObject = jsonObject.optJSONObject("user");
                    if (userObject != null) {
                        ReplyDetailModel replyDetailModel = new ReplyDetailModel();
                        User user = replyDetailModel.new User();
                        user.gender = userObject.optString("gender");
                        user.header = userObject.optString("header");
                        user.name = userObject.optString("name");
                        user.regdate = userObject.optString("regdate");
                        detailModel.user = user;
                    }
                    JSONArray replyArray = jsonObject.optJSONArray("reply");
                    // An empty reply array is treated like a missing one: replyList stays
                    // unassigned rather than set to an empty list.
                    if (replyArray != null && replyArray.length() > 0) {
                        List<Reply> replyList = new ArrayList<Reply>();
                        for (int i = 0 ; i < replyArray.length() ; i++) {
                            // optJSONObject returns null for an element that is not an object. The
                            // optString calls on it then throw, so one such element ends the whole
                            // parse as code -1.
                            JSONObject replyObject = replyArray.optJSONObject(i);
                            ReplyDetailModel replyDetailModel = new ReplyDetailModel();
                            Reply reply = replyDetailModel.new Reply();
                            reply.content = replyObject.optString("content");
                            reply.createtime = replyObject.optString("createtime");
                            reply.ctid = replyObject.optString("ctid");
                            reply.ctrid = replyObject.optString("ctrid");
                            reply.isfloor = replyObject.optString("isfloor");
                            reply.name = replyObject.optString("name");
                            reply.prid = replyObject.optString("prid");
                            reply.puid = replyObject.optString("puid");
                            reply.rname = replyObject.optString("rname");
                            reply.uid = replyObject.optString("uid");
                            replyList.add(reply);
                        }
                        detailModel.replyList = replyList;
                    }
                    onResult(detailModel, 0);
                }
            } else {
                // For example, a code of "3" gives onResult(null, 3). A code that is not numeric
                // throws here and becomes -1.
                onResult(null, Integer.parseInt(codeStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
