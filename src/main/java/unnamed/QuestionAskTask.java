/*
 * Sends a follow-up on an existing question and turns the server's reply into a QuestionAskModel.
 * Callers set the question id and one kind of content before the request runs, and getJsonParams
 * adds these to the base JSON built by the parent class. onResponse accepts only code "0". In that
 * case it reads an encrypted token nested inside the "msg" JSON string, decrypts it with
 * DesCrypto, parses it with Gson and reports the result through onParsed. Any other code, or any
 * exception, goes to onFailure.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dranetra.model.QuestionAskModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 追问  任务
 */
public class QuestionAskTask extends GsonRequestTask<QuestionAskModel> {

    private String questionId;
    private String textContent;
    private String pictureContent;
    private String voiceContent;
    /**
     * Target type for Gson. When it is null, a successful reply is reported as onParsed(null).
     */
    private Class<QuestionAskModel> modelClass;

    private static final String TAG = QuestionAskTask.class
            .getSimpleName();

    public QuestionAskTask(Class<QuestionAskModel> modelClass) {
        super(ApiConstants.questionAskUrl);
        this.modelClass = modelClass;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setPictureContent(String pictureContent) {
        this.pictureContent = pictureContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    @Override
    public JSONObject getJsonParams() {

        JSONObject json = super.getJsonParams();

        try {
            // The three content checks run in order and share the "type" and "content" keys, so
            // when several are set the last non-empty one wins: with text and voice both set, the
            // body carries type 2 and the voice content. With none set, only q_id is added.
            json.put("q_id", questionId);
            if (!TextUtils.isEmpty(textContent)) {
                json.put("type", 0);
                json.put("content", textContent);
            }
            if (!TextUtils.isEmpty(pictureContent)) {
                json.put("type", 1);
                json.put("content", pictureContent);
            }
            if (!TextUtils.isEmpty(voiceContent)) {
                json.put("type", 2);
                json.put("content", voiceContent);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onResponse(String string) {
        try {
            AppLog.logDebug(TAG, "response:" + string);
            JSONObject json = new JSONObject(string);
            // getString throws when "code" is absent; that lands in the outer catch and reports
            // failure code -1.
            String code = json.getString("code");
            if ("0".equals(code)) {
                String msgStr = json.optString("msg");
                AppLog.logDebug(TAG, "msg:" + msgStr);
                JSONObject msgJson = new JSONObject(msgStr);
                String token = msgJson.optString("token");
                String msgString = DesCrypto.decrypt(token);
                AppLog.logDebug(TAG, "msgString:" + msgString);

                if (modelClass != null) {
                    try {
                        // Gson errors are caught here, so a bad payload gives onParsed(null)
                        // rather than onFailure.
                        QuestionAskModel result = new Gson().fromJson(msgString, modelClass);
                        onParsed(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onParsed(null);
                    }
                } else {
                    onParsed(null);
                }

            } else {
                // A non-numeric code makes parseInt throw, so the outer catch reports -1 with the
                // fixed message.
                onFailure(json.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure("发送失败", -1);
        }
    }
}
