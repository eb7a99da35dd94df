/*
 * Loads the card for one circle and builds a CircleDetailModel from the decrypted reply. The model
 * holds a title, a detail block, edit flags and two member lists. getParams encrypts version,
 * token and cid into one parameter field. onResponse and onError each end in one onResult call,
 * with 0 on success, -1 for transport or parse failure, or the server's numeric code. Each
 * optional section of the reply fills its part of the model only when present, so unset parts stay
 * null.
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
 * 圈子名片
 */
public abstract class CircleDetailTask extends BaseRequest {

    private static final String TAG = CircleDetailTask.class.getSimpleName();

    private String cid;

    public CircleDetailTask(String cid) {
        super(ApiConstants.circleCardUrl);
        this.cid = cid;
    }

    // Override me
    public void onResult(CircleDetailModel result, int errorCode) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("v", ApiConstants.versionName);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("cid", cid);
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
                // optString never returns null, so only an empty msg reaches the empty-result
                // branch.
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
                        CircleDetailModel detail = new CircleDetailModel();

                        // The title is taken from the follow field of the decrypted object.
                        detail.title = msg.optString("follow");

                        JSONObject mInfo = msg.optJSONObject("info");
                        if (mInfo != null) {
                            // DetailModel is an inner class, so it needs an enclosing
                            // CircleDetailModel instance to be built. A fresh one is created for
                            // that rather than using detail.
                            CircleDetailModel.DetailModel mDetailModel = new CircleDetailModel().new DetailModel();
                            // Fields are copied by these exact key pairs: autograph into name,
                            // name into id, regulation into desc and themenum into commentNum. Any
                            // change must keep each key with the field it is read into here.
                            mDetailModel.name = mInfo.optString("autograph");
                            mDetailModel.categoryId = mInfo.optString("categoryid");
                            mDetailModel.cid = mInfo.optString("cid");
                            mDetailModel.followNum = mInfo.optString("follownum");
                            mDetailModel.icon = mInfo.optString("icon");
                            mDetailModel.id = mInfo.optString("name");
                            mDetailModel.desc = mInfo.optString("regulation");
                            mDetailModel.commentNum = mInfo.optString("themenum");
                            detail.detail = mDetailModel;
                        }

                        JSONObject mEdit = msg.optJSONObject("edit");
                        if (mEdit != null) {
                            CircleDetailModel.OwnerModel mOwnerModel = new CircleDetailModel().new OwnerModel();
                            // The edit object's autograph and regulation entries are kept as
                            // strings in the two edit flags, without turning them into booleans.
                            mOwnerModel.canEditCard = mEdit.optString("autograph");
                            mOwnerModel.canEditRule = mEdit.optString("regulation");

                            detail.owner = mOwnerModel;
                        }

                        // 创建者
                        JSONArray mOwner = msg.optJSONArray("host");
                        // An empty or missing host array leaves members null instead of setting an
                        // empty list.
                        if (mOwner != null && mOwner.length() > 0) {
                            List<CircleDetailModel.MemberModel> mMemberListModel = new ArrayList<CircleDetailModel.MemberModel>();
                            for (int i = 0; i < mOwner.length(); i++) {
                                // optJSONObject returns null for a non-object entry, and the next
                                // line then throws. The catch turns that into onResult(null, -1)
                                // for the whole card.
                                JSONObject memberObj = mOwner.optJSONObject(i);

                                CircleDetailModel.MemberModel mMemberModel = new CircleDetailModel().new MemberModel();
                                mMemberModel.avatar = memberObj.optString("header");
                                mMemberModel.name = memberObj.optString("name");
                                mMemberModel.id = memberObj.optString("uid");

                                mMemberListModel.add(mMemberModel);
                            }
                            detail.members = mMemberListModel;
                        }

                        // 管理员
                        JSONArray mManagers = msg.optJSONArray("manager");
                        // Managers are parsed the same way as hosts but stored in admins. An empty
                        // or missing array leaves admins null.
                        if (mManagers != null && mManagers.length() > 0) {
                            List<CircleDetailModel.MemberModel> mMemberListModel = new ArrayList<CircleDetailModel.MemberModel>();
                            for (int i = 0; i < mManagers.length(); i++) {
                                JSONObject memberObj = mManagers.optJSONObject(i);

                                CircleDetailModel.MemberModel mMemberModel = new CircleDetailModel().new MemberModel();
                                mMemberModel.avatar = memberObj.optString("header");
                                mMemberModel.name = memberObj.optString("name");
                                mMemberModel.id = memberObj.optString("uid");

                                mMemberListModel.add(mMemberModel);
                            }
                            detail.admins = mMemberListModel;
                        }
                        onResult(detail, 0);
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
