/*
 * Fetches one question's details and parses them into a QuestionDetailModel. The question id and
 * target class are fixed in the constructor, and getJsonParams adds q_id to the parent's base
 * JSON. On code "0", onResponse reads the "msg" JSON string and takes the value under
 * ApiConstants.sessionTokenKey. It decrypts that value and hands the Gson result to onParsed.
 * Other codes go to onFailure.
 */
package unnamed;

import com.google.gson.Gson;
import com.dranetra.model.QuestionDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情  任务
 */
public class QuestionDetailTask extends GsonRequestTask<QuestionDetailModel> {

    private String questionId;
    private Class<QuestionDetailModel> modelClass;

    private static final String TAG = QuestionDetailTask.class
            .getSimpleName();

    public QuestionDetailTask(String questionId,
                              Class<QuestionDetailModel> modelClass) {
        super(ApiConstants.questionDetailUrl);
        this.questionId = questionId;
        this.modelClass = modelClass;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject json = super.getJsonParams();
        try {
            json.put("q_id", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onResponse(String string) {

        try {
            AppLog.logDebug(TAG, "string:" + string);
            JSONObject json = new JSONObject(string);
            String code = json.optString("code");
            if (code.equals("0")) {

                String msgStr = json.optString("msg");
                JSONObject msgJson = new JSONObject(msgStr);
                String sessionToken = msgJson.optString(ApiConstants.sessionTokenKey);

                // Returning here means decrypt is never called without a token, and the caller
                // gets a null result instead of a failure.
                if (sessionToken == null || sessionToken.length() == 0) {
                    // 返回数据为空的情况
                    onParsed(null);
                    return;
                }

                String msgString = DesCrypto.decrypt(sessionToken);
                AppLog.logDebug(TAG, "msgString:" + msgString);

                if (modelClass != null) {
                    // Gson errors are not caught locally here, unlike in the follow-up task, so
                    // they end in onFailure with the exception message and -1.
                    QuestionDetailModel result = new Gson().fromJson(
                            msgString, modelClass);
                    onParsed(result);
                } else {
                    onParsed(null);
                }
            } else {
                // A non-numeric code throws from parseInt and is reported by the catch below with
                // code -1.
                onFailure(json.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e == null ? "onResponse exception" : e.getMessage(), -1);
        }
    }
}
