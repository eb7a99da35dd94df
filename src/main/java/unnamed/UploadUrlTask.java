/*
 * Sends a thread id and a question id with optional text, audio and photo values, and reads back a
 * single url from the reply. getJsonParams adds these fields to the object the parent class
 * supplies, and onMessage hands either the url string or false to onResult.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUrlTask extends GsonRequestTask {
    private static final String TAG = UploadUrlTask.class.getSimpleName();
    private String threadId;
    private String questionId;
    private String text;
    private String audio;
    private String photo;

    public UploadUrlTask() {
        super(ApiConstants.reminderTalkUrl);
    }

    @Override
    protected void onMessage(String msgString) {
        try {
            AppLog.logDebug(TAG, TAG + " : " + msgString);
            JSONObject json = new JSONObject(msgString);
            // A reply without "url" passes an empty string, not false, to onResult.
            onResult(json.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
            onResult(false);
        }
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject json = super.getJsonParams();
        try {
            // tid and qid are always put, but Android's JSONObject drops a key whose value is
            // null; the other three are added only when non-empty.
            json.put("tid", threadId);
            json.put("qid", questionId);
            if (!TextUtils.isEmpty(text)) {
                json.put("text", text);
            }

            if (!TextUtils.isEmpty(audio)) {
                json.put("audio", audio);
            }

            if (!TextUtils.isEmpty(photo)) {
                json.put("photo", photo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
