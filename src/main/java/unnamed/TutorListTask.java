/*
 * Fetches one page of tutor list entries and caches the last non-empty result for each user.
 * getParams encrypts the version, token, page, page size and subject. onResponse checks the code,
 * decrypts msg and hands it to parseResponse. parseResponse builds MyTutorInfoModel objects,
 * stores the raw decrypted JSON in preferences under the uid followed by "TutorListTask", and
 * calls deliverResult. Every outcome reaches deliverResult, a no-op hook for subclasses: the list
 * with 0, null with 0 for no entries, null with -1 on network or parse failure, and null with the
 * server code otherwise.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyTutorInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TutorListTask extends BaseRequest {

    /**
     * Always "TutorListTask", even in subclasses, so every subclass shares one cache key per user.
     */
    private static final String logTag = TutorListTask.class.getSimpleName();

    private int page;
    private int pageSize;
    private String subject;


    /**
     * Takes an empty URL and is used by CachedTutorListTask; page, pageSize and subject stay at 0,
     * 0 and null.
     */
    public TutorListTask() {
        // cache
        super("");
    }


    public TutorListTask(int page, int pageSize, String subject) {
        super(ApiConstants.tutorListUrl);
        this.page = page;
        this.pageSize = pageSize;
        this.subject = subject;
    }

    /**
     * For uid "42" the key is "42TutorListTask". Parsing a valid cache writes the same value back,
     * and this instance's deliverResult does nothing, so only the return value matters. The method
     * returns null when the stored text has no entries or does not parse.
     */
    public static List<MyTutorInfoModel> loadCachedList() {
        try {
            CachedTutorListTask cache = new CachedTutorListTask();
            String cacheStr = PreferenceStore.getStringPref(UserManager.getInstance().getUid()+logTag);
            return cache.parseResponse(cacheStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected List<MyTutorInfoModel> parseResponse(String response) {
        List<MyTutorInfoModel> listTutormodel = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject == null) {
                deliverResult(null, 0);
                return null;
            }

            JSONObject resultJsonObject = new JSONObject(response);
            // A missing or empty "list" reports null with status 0, the same as an empty page, and
            // nothing is cached.
            JSONArray jsonArray = resultJsonObject.optJSONArray("list");//一级列表
            if (jsonArray == null || jsonArray.length() == 0){
                deliverResult(null, 0);
                return null;
            }
            listTutormodel = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultObject = jsonArray.optJSONObject(i);
                MyTutorInfoModel tutorInfoModel = new MyTutorInfoModel();
                //循环列表//二级字列表:tutor
                JSONObject tutorObject = resultObject.optJSONObject("tutor");
                // An entry without "tutor" or "user" is still added, with that sub-model left
                // null, so consumers must null-check both.
                if (tutorObject != null) {
                    tutorInfoModel.tutorModel = new MyTutorInfoModel().new TutorModel();

                    tutorInfoModel.tutorModel.tutorId = tutorObject.optString("tutor_id");
                    tutorInfoModel.tutorModel.tId = tutorObject.optString("t_id");
                    tutorInfoModel.tutorModel.content = tutorObject.optString("content");
                    tutorInfoModel.tutorModel.subject = tutorObject.optString("subject");
                    tutorInfoModel.tutorModel.grade = tutorObject.optString("grade");
                    tutorInfoModel.tutorModel.image = tutorObject.optString("image");
                    tutorInfoModel.tutorModel.type = tutorObject.optString("type");
                    // optInt gives 0 when is_open or status is missing or not numeric.
                    tutorInfoModel.tutorModel.is_open = tutorObject.optInt("is_open");
                    tutorInfoModel.tutorModel.status = tutorObject.optInt("status");
                    tutorInfoModel.tutorModel.finishTime = tutorObject.optString("finish_time");
                    tutorInfoModel.tutorModel.createTime = tutorObject.optString("create_time");
                    tutorInfoModel.tutorModel.formatTime = tutorObject.optString("format_time");
                    tutorInfoModel.tutorModel.s_read = tutorObject.optString("s_read");
                }

                //循环列表二级字列表:user
                JSONObject userObject = resultObject.optJSONObject("user");
                if (userObject != null) {
                    tutorInfoModel.userModel = new MyTutorInfoModel().new UserModel();
                    tutorInfoModel.userModel.name = userObject.optString("name");
                    tutorInfoModel.userModel.uId = userObject.optString("u_id");
                    tutorInfoModel.userModel.header = userObject.optString("header");
                }
                listTutormodel.add(tutorInfoModel);
            }

            // The decrypted response is cached only when at least one entry parsed and a uid is
            // known, so a blank uid never writes a key that is just "TutorListTask".
            if (listTutormodel != null && listTutormodel.size()>0 && StringUtil.isNotBlank(UserManager.getInstance().getUid())){
                PreferenceStore.putStringPref(UserManager.getInstance().getUid()+logTag,response);
            }
            deliverResult(listTutormodel, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while parsing, even partway through the list, reports -1 and returns
            // null.
            listTutormodel = null;
            deliverResult(null, -1);
        }
        return listTutormodel;
    }

    public void deliverResult(List<MyTutorInfoModel> listTutormodel, int status){
        // override by children
    }


    @Override
    public Map<String, String> getParams() {
        JSONObject jsonObject = null;
        Map<String, String> map = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pageSize);
            jsonObject.put("subject", subject==null?"":subject);
            map = new HashMap<>();
            map.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    @Override
    public void onError(VolleyError error) {
        deliverResult(null, -1);
    }

    @Override
    public void onResponse(String responseStr) {
        try {
            JSONObject json = new JSONObject(responseStr);
            String code = json.optString("code");
            AppLog.logDebug(logTag, "string:" + responseStr);

            if (code.equals("0")) {
                String msgString = json.optString("msg");
                // optString returns "" rather than null for a missing msg, so a successful code
                // with no payload reports null with status 0.
                if (msgString == null || msgString.length() == 0){
                    deliverResult(null, 0);
                    return;
                }
                msgString = DesCrypto.decrypt(msgString);
                AppLog.logDebug(logTag, "msgString:" + msgString);
                parseResponse(msgString);
            } else {
                // For example, code "2" gives deliverResult(null, 2). A blank code makes parseInt
                // throw and reports -1 instead.
                deliverResult(null, Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            deliverResult(null, -1);
        }
    }
}
