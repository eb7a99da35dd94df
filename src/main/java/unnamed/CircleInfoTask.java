/*
 * Loads a circle's information for one cid and category id and builds a ReplyListModel with up to
 * three parts. These are the category list, the follow header with optional level data, and the
 * circle detail. getParams encrypts version, token, cid and categoryid into one parameter field.
 * onResponse and onError each end in one onResult call, with 0 on success, -1 for transport or
 * parse failure, or the server's numeric code.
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

/**
 * 圈子信息
 */
public abstract class CircleInfoTask extends BaseRequest {

    private static final String TAG = CircleInfoTask.class.getSimpleName();

    private String cid;
    private String categoryId;

    public CircleInfoTask(String cid, String categoryId) {
        super(ApiConstants.circleDetailsUrl);
        this.cid = cid;
        this.categoryId = categoryId;
    }

    // Override me
    public void onResult(ReplyListModel result, int errorCode) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("v", ApiConstants.versionName);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("cid", cid);
            mJSONObject.put("categoryid", categoryId);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(mJSONObject.toString()));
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
    public void onResponse(String jsonResponse) {
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString("code");
            AppLog.logDebug(TAG, "string:" + jsonResponse);
            if (code.equals("0")) {
                String results = mJSONObject.optString("msg");
                if (results == null || results.length() == 0) {
                    onResult(null, 0);
                } else {
                    results = DesCrypto.decrypt(results);
                    AppLog.logDebug(TAG, "msgString:" + results);
                    JSONObject msg = new JSONObject(results);
                    if (msg == null) {
                        onResult(null, 0);
                    } else {
                        ReplyListModel mDetailModel = new ReplyListModel();

                        // All three sections are optional. Each absent one leaves its part of the
                        // model null while the others are still filled in.
                        JSONArray mReplyModel = msg.optJSONArray("categorylist");

                        JSONObject mFollow = msg.optJSONObject("follow");

                        JSONObject mDetail = msg.optJSONObject("circleinfo");

                        // Each category entry contributes its cid as the item id and its name as
                        // the content. An empty array leaves replies null.
                        if (mReplyModel != null && mReplyModel.length() > 0) {
                            List<ReplyListModel.ReplyItemModel> mListReplyItemModel = new ArrayList<ReplyListModel.ReplyItemModel>();
                            for (int i = 0; i < mReplyModel.length(); i++) {
                                // A non-object entry gives null here and makes the next use throw.
                                // The catch then reports the whole request as -1.
                                JSONObject replyObj = mReplyModel.optJSONObject(i);

                                ReplyListModel.ReplyItemModel mReplyObj = new ReplyListModel().new ReplyItemModel();
                                // ReplyItemModel, HeaderModel and DetailModel are inner classes,
                                // so each is built from a fresh ReplyListModel instance.
                                mReplyObj.id = replyObj.optString("cid");
                                mReplyObj.content = replyObj.optString("name");

                                mListReplyItemModel.add(mReplyObj);
                            }
                            mDetailModel.replies = mListReplyItemModel;
                        }

                        if (mFollow != null) {
                            ReplyListModel.HeaderModel mHeader = new ReplyListModel().new HeaderModel();

                            // The follow state is copied into the header whether or not level data
                            // exists. The level, allLevel, score and nextScore strings are added
                            // only when a level object is present.
                            mHeader.a = mFollow.optString("state");
                            JSONObject mLevel = mFollow.optJSONObject("level");
                            if (mLevel != null) {
                                LevelModel mCircleModel = new LevelModel();
                                mCircleModel.a = mLevel.optString("level");
                                mCircleModel.b = mLevel.optString("allLevel");
                                mCircleModel.c = mLevel.optString("score");
                                mCircleModel.d = mLevel.optString("nextScore");
                                mHeader.b = mCircleModel;
                            }
                            mDetailModel.header = mHeader;
                        }
                        if (mDetail != null) {
                            ReplyListModel.DetailModel mDetails = new ReplyListModel().new DetailModel();

                            // The circleinfo fields cid, icon, name and autograph are copied into
                            // the detail part as strings.
                            mDetails.d = mDetail.optString("cid");
                            mDetails.c = mDetail.optString("icon");
                            mDetails.a = mDetail.optString("name");
                            mDetails.b = mDetail.optString("autograph");
                            mDetailModel.detail = mDetails;
                        }
                        onResult(mDetailModel, 0);
                    }
                }
            } else {
                // A non-numeric code such as "" makes parseInt throw, so the catch reports -1
                // instead.
                onResult(null, Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
