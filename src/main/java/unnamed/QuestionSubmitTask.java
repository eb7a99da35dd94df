/*
 * Submits a new question, optionally with a photo, and reports the created question id. The
 * constructor keeps the activity and sets a retry policy on the inherited request: a 10-second
 * timeout and no retries. getParams puts grade, subject and content, plus optional q_id, close_qid
 * and credit, into JSON and encrypts it into "parameter". It adds the photo as Base64 in a
 * separate "photo" field. On success, onResponse decrypts "msg" and hands its q_id to the
 * listener. On other codes it posts a QuestionRefreshEvent, dismisses the dialog and toasts the
 * message, and for code "165" it also opens RechargeActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.dranetra.activity.RechargeActivity;
import com.dranetra.application.YGTApplication;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionSubmitTask extends BaseRequestTask {

    private String grade;// 年级
    private String subject;
    private String content;
    private String credit;
    private String questionId;
    private String closeQuestionId;
    private byte[] photoBytes;
    /**
     * Used as the Intent context when the recharge screen is opened.
     */
    private Activity activity;

    /**
     * Public, static and non-final; the constructor reads it, so a change affects only tasks built
     * afterwards.
     */
    public static int TIMEOUT_MS = 10 * 1000;
    public static boolean DEFAULT_UPLOAD_PHOTO = true;
    public static boolean UNUSED_FLAG = false;

    /**
     * Copied from DEFAULT_UPLOAD_PHOTO at construction. Here it is only logged; whether the photo
     * is sent depends on photoBytes being non-null.
     */
    public boolean uploadPhoto = DEFAULT_UPLOAD_PHOTO;

    public QuestionSubmitTask(Activity activity) {
        super(ApiConstants.questionUrl);
        this.activity = activity;
        // With zero retries, a slow submit fails once after 10 000 ms instead of being posted
        // again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setPhotoBytes(byte[] photoBytes) {
        this.photoBytes = photoBytes;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setCloseQuestionId(String closeQuestionId) {
        this.closeQuestionId = closeQuestionId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            // The token comes from the stored "token" preference, which RegisterTask writes,
            // rather than the stored uuid used by the other tasks.
            json.put("token", PreferenceStore.getStringPref("token"));
            json.put("grade", grade);
            json.put("subject", subject);
            json.put("content", content);
            // The three optional keys are added only when non-blank, so an empty id or credit
            // leaves the key out rather than sending an empty value.
            if (StringUtil.isNotBlank(questionId)) {
                json.put("q_id", questionId);
            }

            if (StringUtil.isNotBlank(closeQuestionId)) {
                json.put("close_qid", closeQuestionId);
            }

            if (StringUtil.isNotBlank(credit)) {
                json.put("credit", credit);
            }

            params = new HashMap<String, String>();
            params.put("parameter",
                    DesCrypto.encrypt(json.toString()));
            // The photo is not encrypted; it travels beside "parameter", not inside it.
            if (photoBytes != null) {
                params.put("photo", Base642.encode(photoBytes));
            }
            AppLog.logWarning("QuestionSubmitTask",
                    " isUploadPhoto:" + uploadPhoto + "  q_id:" + questionId
                    + " credit:" + credit + ", close_qid: " + closeQuestionId);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            params = null;
        }

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug("QuestionSubmitTask", "response:" + response);
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            if (ApiConstants.zeroString.equals(code)) {
                String msgStr = json.getString("msg");
                // Here "msg" is itself the encrypted string and is decrypted before parsing,
                // whereas the other question tasks parse "msg" first and decrypt a nested token.
                msgStr = DesCrypto.decrypt(msgStr);
                JSONObject msgJson = new JSONObject(msgStr);
                String msgId = msgJson.optString("q_id");
                AppLog.logDebug("QuestionSubmitTask", "  msg:" + msgStr
                        + "  q_id" + msgId);

                if (listener != null) {
                    listener.onSuccess(msgId, action);
                }
            } else {
                // The refresh event is posted for every non-zero code, before the message is
                // shown.
                EventBus.getDefault().post(new QuestionRefreshEvent());
                DialogManager.getInstance().dismiss();
                ToastUtil.showShortToast(json.getString("msg"));
                if (("165").equals(code)) {
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK accompanies the start because the Intent is launched
                    // from the application context, not from the stored activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YGTApplication.getInstance().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
