/*
 * Fetches a user's profile, optionally within a circle, and copies the decrypted JSON into a
 * UserProfileModel. getParams always sends the target user as suid and adds cid only when a circle
 * id is given. onResponse first fills the plain fields, then the circle list, the theme list with
 * its image entries, and the stat block with its battle record. Each nested part is filled only
 * when it is present. The caller gets the model with code 0, null with the server's code, or null
 * with -1 on failure.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserProfileModel.AuthorModel;
import unnamed.UserProfileModel.ImageModel;
import unnamed.UserProfileModel.ReplyModel;
import unnamed.UserProfileModel.ReplyThreadModel;

public abstract class UserInfoRequest extends BaseRequest {

    private static final String TAG = UserInfoRequest.class.getSimpleName();

    private String circleId;
    /**
     * Sent as suid in every request, unlike circleId.
     */
    private String userId;

    public UserInfoRequest(String circleId, String userId) {
        super(ApiConstants.circleUserDetailsUrl);
        this.circleId = circleId;
        this.userId = userId;
    }

    public void onResult(UserProfileModel profileModel, int code) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token",  YGTApplication.getInstance().getStoredUuid());
            // With no circle id the cid key is left out entirely, rather than sent empty.
            if (!TextUtils.isEmpty(circleId)) {
                jsonObject.put("cid", circleId);
            }
            jsonObject.put("suid", userId);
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
                
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject == null) {
                    onResult(null, 0);
                } else {
                    UserProfileModel profileModel = new UserProfileModel();
                    // The JSON keys go into model fields with different names, for example suid
                    // into title and name into content. The key on each line, not the field name,
                    // decides what the field holds.
                    profileModel.id = jsonObject.optString("cid");
                    profileModel.title = jsonObject.optString("suid");
                    profileModel.content = jsonObject.optString("name");
                    profileModel.createTime = jsonObject.optString("header");
                    profileModel.authorName = jsonObject.optString("headerthumb");
                    profileModel.authorAvatar = jsonObject.optString("gender");
                    profileModel.tagName = jsonObject.optString("isday");
                    profileModel.replyCount = jsonObject.optString("friendcount");
                    profileModel.viewCount = jsonObject.optString("button");
                    profileModel.status = jsonObject.optString("grade");
                    profileModel.isTop = jsonObject.optString("school");
                    profileModel.extra = jsonObject.optString("autograph");
                    profileModel.circleId = jsonObject.optString("notes");
                    // Entries of circlelist become ReplyThreadModel items in replyThreads, which
                    // stays null when the array is absent or empty.
                    JSONArray circleArray = jsonObject.optJSONArray("circlelist");
                    if (circleArray != null && circleArray.length() > 0) {
                        List<ReplyThreadModel> threads = new ArrayList<ReplyThreadModel>();
                        for (int i = 0 ; i < circleArray.length() ; i++) {
                            JSONObject circleJson = circleArray.optJSONObject(i);
                            // ReplyThreadModel is an inner class; the new UserProfileModel here
                            // only provides its enclosing instance.
                            ReplyThreadModel thread = new UserProfileModel().new ReplyThreadModel();
                            thread.id = circleJson.optString("cid");
                            thread.content = circleJson.optString("categoryid");
                            thread.createTime = circleJson.optString("icon");
                            // A circle entry without a level object leaves thread.circle
                            // unassigned but is still added to the list.
                            JSONObject levelObject = circleJson.optJSONObject("level");
                            if (levelObject != null) {
                                CircleInfoModel circle = new CircleInfoModel();
                                circle.name = levelObject.optString("allLevel");
                                circle.id = levelObject.optString("level");
                                circle.description = levelObject.optString("nextScore");
                                circle.iconUrl = levelObject.optString("level");
                                thread.circle = circle;
                            }
                            threads.add(thread);
                        }
                        profileModel.replyThreads = threads;
                    }

                    // themenum is copied into lastReply as a string and is not compared with the
                    // number of themelist entries.
                    profileModel.lastReply = jsonObject.optString("themenum");
                    JSONArray hotReplyArray = jsonObject.optJSONArray("themelist");
                    // Each themelist entry becomes a ReplyModel. An absent or empty array leaves
                    // replies unassigned.
                    if (hotReplyArray != null && hotReplyArray.length() > 0) {
                        List<ReplyModel> hotReplies = new ArrayList<ReplyModel>();
                        for (int i = 0 ; i < hotReplyArray.length() ; i++) {
                            JSONObject hotReplyObj = hotReplyArray.optJSONObject(i);
                            ReplyModel reply = new UserProfileModel().new ReplyModel();
                            reply.content = hotReplyObj.optString("content");
                            reply.createTime = hotReplyObj.optString("createtime");
                            reply.authorName = hotReplyObj.optString("gender");
                            reply.authorAvatar = hotReplyObj.optString("headerthumb");
                            reply.id = hotReplyObj.optString("name");
                            reply.floor = hotReplyObj.optString("replynum");
                            // Strings from the img array are collected into atUsers in array
                            // order, so an array of two entries gives a list of two. An empty img
                            // array leaves atUsers unassigned.
                            JSONArray imgArray = hotReplyObj.optJSONArray("img");
                            if (imgArray != null && imgArray.length() > 0) {
                                reply.atUsers = new ArrayList<String>();
                                for (int j = 0 ; j < imgArray.length() ; j++) {
                                    reply.atUsers.add(imgArray.optString(j));
                                }
                            }
                            hotReplies.add(reply);
                        }
                        profileModel.replies = hotReplies;
                    }

                    // The stat block fills an AuthorModel: quescount goes to id, searchnum to
                    // avatar and tutornum to name.
                    JSONObject statObject = jsonObject.optJSONObject("stat");
                    if (statObject != null) {
                        AuthorModel author = new UserProfileModel().new AuthorModel();
                        author.id = statObject.optString("quescount");
                        author.avatar = statObject.optString("searchnum");
                        author.name = statObject.optString("tutornum");
                        // The battle record becomes an ImageModel stored as author.level: fail
                        // goes to url, fied to thumb and win to id. Without a battle object, level
                        // stays unassigned.
                        JSONObject battleObject = statObject.optJSONObject("battle");
                        if (battleObject != null) {
                            ImageModel authorLevel = new UserProfileModel().new ImageModel();
                            authorLevel.url = battleObject.optString("fail");
                            authorLevel.thumb = battleObject.optString("fied");
                            authorLevel.id = battleObject.optString("win");
                            author.level = authorLevel;
                        }
                        profileModel.author = author;
                    }
                    // onResult gets the model only after every section has been parsed, so a
                    // failure in any section means no model is delivered.
                    onResult(profileModel, 0);
                }
            } else {
                // A nonzero code such as "2" gives onResult(null, 2). No part of the profile is
                // passed along in that case.
                onResult(null, Integer.parseInt(codeStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
