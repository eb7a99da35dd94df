/*
 * Requests one page of question entries and turns the reply into QuestListModel items for the
 * callback. Callers set the page and optional filters (subject, grade, type, question id) before
 * the request is sent. getParams packs them with the version and stored token into a JSON object,
 * encodes it with DesCrypto and sends it as the single "parameter" field. onResponse decodes the
 * list and, on a refresh of the new or hot url, caches the decoded text in preferences. It then
 * reports the list with the load mode; errors reach the callback and show the network-busy
 * message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.QuestListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHotQuestionTask extends LoadableTask {
    private String type;

    private String questionId;

    private String subject;

    private String grade;


    private int page;

    public NewHotQuestionTask(String targetUrl) {
        super(targetUrl);
    }

    /**
     * Builds models from text in the same shape as the decoded response, where each element holds
     * a "p" object. Blank input gives an empty list, and a parse error keeps the items read before
     * it. Unlike onResponse, it fills T_id from "t_id" and sets no header_thumb.
     */
    public List<QuestListModel> parseQuestList(String data) {
        List<QuestListModel> dataList = new ArrayList<QuestListModel>();
        try {
            String quest = data;
            if (StringUtil.isNotBlank(quest)) {
                JSONArray array = new JSONArray(quest);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        QuestListModel questModel = new QuestListModel();

                        JSONObject jo = array.getJSONObject(i).getJSONObject("p");

                        long aId = jo.optLong("a_id");
                        long tId = jo.optLong("t_id");
                        long qId = jo.optLong("q_id");
                        String name = jo.optString("name");
                        String header = jo.optString("header");

                        String grade = jo.optString("grade");
                        String subject = jo.optString("subject");
                        String cont = jo.optString("content");
                        String replyDate = jo.optString("answer_time");

                        questModel.setA_id(aId);
                        questModel.setT_id(tId);
                        questModel.setQ_id(qId);
                        questModel.setName(name);
                        questModel.setHeader(header);
                        questModel.setGrade(grade);
                        questModel.setSubject(subject);
                        questModel.setContent(cont);
                        questModel.setAnswer_time(replyDate);
                        dataList.add(questModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Runs after each response or error, and after a failed getParams. It is empty here and
     * public, so a subclass can override it.
     */
    public void onFinish() {
    }


    /**
     * Sent under ApiConstants.pageKey; the page size is fixed at 10.
     */
    @Override
    public void setPage(int page) {
        this.page = page;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());

            // Blank filters are left out of the request rather than sent empty.
            if (StringUtil.isNotBlank(subject)) {
                json.put(ApiConstants.subjectKey, subject);
            }

            if (StringUtil.isNotBlank(grade)) {
                json.put(ApiConstants.studentGradeKey, grade);
            }

            json.put(ApiConstants.pageKey, page);
            json.put(ApiConstants.pageSizeKey, 10);

            if (StringUtil.isNotBlank(questionId)) {
                json.put(questionId, questionId);
            }

            if (StringUtil.isNotBlank(type)) {
                json.put("type", type);
            }

            // The server receives only this one encoded field.
            params = new HashMap<String, String>();
            params.put("parameter",
                    DesCrypto.encrypt(json.toString()));
            // The log call has its own try, so a failure there cannot discard the params already
            // built.
            try {
                AppLog.logDebug(
                        "NewHotQuestionTask",
                        " page:" + page + " mode:" + loadMode + " grade:" + grade
                                + "  subject:" + subject + "  url:" + url + "  type:" + type + "  q_id:" + questionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // On failure the callback hears the error, the busy message shows, onFinish runs and
            // null is returned.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
            ErrorMessages.showNetworkBusy();
            onFinish();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        if (callback != null) {
            callback.onError(error);
        }
        ErrorMessages.showNetworkBusy();
        onFinish();
    }

    @Override
    public void onResponse(String response) {

        try {
            AppLog.logDebug("NewHotQuestionTask", "response:" + response);
            List<QuestListModel> dataList = new ArrayList<QuestListModel>();
            // The reply is expected to hold "code" and, on success, "msg", whose text is itself a
            // JSON object. The encoded list sits in that object under
            // ApiConstants.sessionTokenKey.
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            if (ApiConstants.zeroString.equals(code)) {

                String msg = json.getString("msg");
                JSONObject msgObj = new JSONObject(msg);
                String data = msgObj.optString(ApiConstants.sessionTokenKey);
                String decrypted=DesCrypto.decrypt(data);
                AppLog.logDebug("NewHotQuestionTask", " token:" + decrypted);
                // Only a refresh whose decoded list is non-blank updates the cache. The cache key
                // depends on which of the two urls this task was built with, and other load modes
                // leave it alone.
                if (loadMode == ListAction.refresh
                        && StringUtil.isNotBlank(decrypted)) {
                    if (ApiConstants.newQuestionUrl.equals(url)) {
                        PreferenceStore.putStringPref(
                                "SP_NEW_CACHE", decrypted);
                        AppLog.logWarning("NewHotQuestionTask",
                                "最新: token:==========" + decrypted + "==========");
                    } else if (ApiConstants.hotQuestionUrl.equals(url)) {
                        PreferenceStore.putStringPref("SP_HOT_CACHE",
                                decrypted);
                        AppLog.logWarning("NewHotQuestionTask",
                                "最热 token:===========" + decrypted + "==========");
                    }
                }
                // A blank or malformed decoded string throws here, so it is reported through
                // onError rather than as an empty list.
                JSONArray array = new JSONArray(decrypted);
                AppLog.logWarning("NewHotQuestionTask", "gettask_json:");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        QuestListModel questModel = new QuestListModel();

                        JSONObject jo = array.getJSONObject(i).getJSONObject(
                                "p");
                        AppLog.logDebug("NewHotQuestionTask", "_json:" + jo);

                        long aId = jo.optLong("a_id");
                        long uId = jo.optLong("u_id");
                        long qId = jo.optLong("q_id");
                        String name = jo.optString("name");
                        String header = jo.optString("header");
                        String header_thumb = jo.optString("header_thumb");

                        String grade = jo.optString("grade");
                        String subject = jo.optString("subject");
                        String cont = jo.optString("content");
                        String replyDate = jo.optString("answer_time");

                        questModel.setA_id(aId);
                        // The entry's "u_id" is stored in the T_id field.
                        questModel.setT_id(uId);
                        questModel.setQ_id(qId);
                        questModel.setName(name);
                        questModel.setHeader(header);
                        questModel.setGrade(grade);
                        questModel.setSubject(subject);
                        questModel.setContent(cont);
                        questModel.setAnswer_time(replyDate);
                        questModel.setHeader_thumb(header_thumb);
                        dataList.add(questModel);
                    }
                }
            } else {
                // Any other code shows its message, and the empty list is still passed to the
                // callback below.
                ErrorMessages.showMessage(code);
            }
            if (callback != null) {
                callback.onDataLoaded(dataList, loadMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
            ErrorMessages.showNetworkBusy();
        } finally {
            // Runs onFinish after both success and failure.
            onFinish();
        }

    }

}
