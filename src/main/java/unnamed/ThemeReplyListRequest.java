/*
 * Loads one page of replies to a theme and builds a ThemeReplyListModel from them. The constructor
 * fixes the theme id, page and page size. getParams sends these with the version and stored token
 * as one encrypted parameter field, and onResponse decrypts the payload as a JSON array. Each
 * array element becomes a ThemeReply with an optional author, including level data, and an
 * optional nested block of sub-replies. onResult then receives one of: the model with code 0, null
 * with code 0, null with the server's code, or null with -1 on any failure.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ThemeReplyListModel;
import com.dranetra.model.ThemeReplyListModel.Reply;
import com.dranetra.model.ThemeReplyListModel.ReplyModel;
import com.dranetra.model.ThemeReplyListModel.ThemeReply;
import com.dranetra.model.ThemeReplyListModel.ThemeUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ThemeReplyListRequest extends BaseRequest {

    private static final String TAG = ThemeReplyListRequest.class.getSimpleName();

    private String themeId;
    /**
     * page and pageSize are sent unchanged as page and pagesize. No range check is made here.
     */
    private int page;
    private int pageSize;

    public ThemeReplyListRequest(String themeId, int page, int pageSize) {
        super(ApiConstants.themeReplyListUrl);
        this.themeId = themeId;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Empty hook for subclasses. A null model with code 0 means no replies came back.
     */
    public void onResult(ThemeReplyListModel model, int code) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token",  YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("ctid", themeId);
            // These are put as JSON numbers, so page 2 with size 20 is serialized as
            // "page":2,"pagesize":20.
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pageSize);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        onResult(null, -1);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject object = new JSONObject(string);
            String codeStr = object.optString("code");

            AppLog.logDebug(TAG, "string:" + string);
            
            if (codeStr.equals("0")) {
                // 请求成功
                String msg = object.optString("msg");
                if (msg == null || msg.length() == 0) {
                    onResult(null, 0);
                    return;
                }
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug(TAG, "msgString:" + msg);
                
                // Here the decrypted payload must be a JSON array. A JSON object here throws, and
                // the request ends as code -1.
                JSONArray jsonArray = new JSONArray(msg);
                // An empty array gives a null model rather than one holding an empty list, so the
                // caller sees an empty page the same way as a missing payload.
                if (jsonArray == null || jsonArray.length() == 0) {
                    onResult(null, 0);
                } else {
                    ThemeReplyListModel replyListModel = new ThemeReplyListModel();
                    // Elements keep the server's order, so each list index matches the position in
                    // the array.
                    List<ThemeReply> themeList = new ArrayList<ThemeReply>();
                    for (int i = 0 ; i < jsonArray.length() ; i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // ThemeReply, ThemeUser, ReplyModel and Reply are inner classes, so each
                        // needs an enclosing ThemeReplyListModel. These extra instances are never
                        // passed to onResult.
                        ThemeReplyListModel themeReplyListModel = new ThemeReplyListModel();
                        ThemeReply reply = themeReplyListModel.new ThemeReply();
                        reply.content = jsonObject.optString("content");
                        reply.createtime = jsonObject.optString("createtime");
                        reply.ctid = jsonObject.optString("ctid");
                        reply.ctrid = jsonObject.optString("ctrid");
                        reply.floornum = jsonObject.optString("floornum");
                        reply.uid = jsonObject.optString("uid");
                        reply.img = jsonObject.optString("img");
                        reply.imgthumb = jsonObject.optString("imgthumb");
                        // A missing user object leaves reply.user unassigned. The same rule
                        // applies to the level object and to the nested reply block.
                        JSONObject userObject = jsonObject.optJSONObject("user");
                        if (userObject != null) {
                            ThemeReplyListModel userOuter = new ThemeReplyListModel();
                            ThemeUser user = userOuter.new ThemeUser();
                            user.header = userObject.optString("header");
                            user.name = userObject.optString("name");
                            user.uid = userObject.optString("uid");
                            user.gender = userObject.optString("gender");
                            // LevelModel holds the level data: allLevel goes into b, level into a,
                            // nextScore into d and score into c.
                            JSONObject levelObject = userObject.optJSONObject("level");
                            if (levelObject != null) {
                                LevelModel levelModel = new LevelModel();
                                levelModel.b = levelObject.optString("allLevel");
                                levelModel.a = levelObject.optString("level");
                                levelModel.d = levelObject.optString("nextScore");
                                levelModel.c = levelObject.optString("score");
                                user.levelModel = levelModel;
                            }
                            reply.user = user;
                        }
                        JSONObject replyModelObject = jsonObject.optJSONObject("reply");
                        if (replyModelObject != null) {
                            ThemeReplyListModel replyOuter = new ThemeReplyListModel();
                            ReplyModel replyModel = replyOuter.new ReplyModel();
                            // num is copied as a string and is not checked against the length of
                            // list.
                            replyModel.num = replyModelObject.optString("num");
                            JSONArray listArray = replyModelObject.optJSONArray("list");
                            // An absent or empty list leaves replyList unassigned even when num is
                            // set, so a block can carry a count but no items.
                            if (listArray != null && listArray.length() > 0) {
                                List<Reply> replyList = new ArrayList<Reply>();
                                for (int j = 0 ; j < listArray.length() ; j++) {
                                    // A non-object element gives null here, and the next optString
                                    // throws, ending the whole page as code -1.
                                    JSONObject subReplyJson = listArray.optJSONObject(j);
                                    ThemeReplyListModel subReplyOuter = new ThemeReplyListModel();
                                    Reply subReply = subReplyOuter.new Reply();
                                    subReply.content = subReplyJson.optString("content");
                                    subReply.createtime = subReplyJson.optString("createtime");
                                    subReply.ctid = subReplyJson.optString("ctid");
                                    subReply.ctrid = subReplyJson.optString("ctrid");
                                    subReply.isfloor = subReplyJson.optString("isfloor");
                                    subReply.name = subReplyJson.optString("name");
                                    subReply.prid = subReplyJson.optString("prid");
                                    subReply.puid = subReplyJson.optString("puid");
                                    subReply.rname = subReplyJson.optString("rname");
                                    subReply.uid = subReplyJson.optString("uid");
                                    replyList.add(subReply);
                                }
                                replyModel.replyList = replyList;
                            }
                            reply.replyModel = replyModel;
                        }
                        themeList.add(reply);
                    }
                    // The outer model holds only this list; each element was built separately
                    // above.
                    replyListModel.themeReplyList = themeList;
                    onResult(replyListModel, 0);
                }
            } else {
                // For example, code "5" gives onResult(null, 5). A missing code makes parseInt
                // fail on an empty string, which gives -1.
                onResult(null, Integer.parseInt(codeStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
