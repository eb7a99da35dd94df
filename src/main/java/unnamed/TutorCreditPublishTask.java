/*
 * Publishes a tutoring request that carries a credit amount. Callers fill the fields through the
 * setters, and getParams reads them when the request is built, so every setter must run before
 * sending. The decrypted msg of a reply becomes a TutorPubModel passed to onPublished, which
 * forwards the tutor id, message and status to onPublishFailed. Network errors call
 * onPublishFailed directly with -1. Overriding onPublishFailed therefore sees every outcome, while
 * overriding onPublished misses network errors.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TutorPubModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class TutorCreditPublishTask extends BaseRequest {



    private static final String logTag = TutorCreditPublishTask.class.getSimpleName();

    private String content;
    private String credit;
    private String grade;
    private String subject;
    /**
     * Sent as-is under "way"; it stays 0 when setWay is never called.
     */
    private int way;
    /**
     * Path of a local image file; when set, its bytes are read and encoded into the "photo" field.
     */
    private String photoPath;

    public void setWay(int way) {
        this.way = way;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public TutorCreditPublishTask() {
        super(ApiConstants.tutorPubUrl);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            if (!TextUtils.isEmpty(content)) {
                json.put("content", content);
            }
            // Grade and subject are always sent, converted by GradeSubjectFactory, even when never
            // set. Content, credit and photo are sent only when non-empty.
            json.put("grade", GradeSubjectFactory.gradeToNum(grade));
            json.put("subject", GradeSubjectFactory.subjectNameToNum(subject));

            if (!TextUtils.isEmpty(credit)) {
                json.put("credit", credit);
            }

            json.put("way", way);

            if (!TextUtils.isEmpty(photoPath)) {
                // The whole file is read into memory. A read failure drops into the catch, so
                // getParams returns null.
                json.put("photo",Base642.encode(CommonUtil.readFileBytes(new File(photoPath))));
            }
            String str = DesCrypto.encrypt(json.toString());
            map = new HashMap<>();
            map.put("parameter", str);
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    @Override
    public void onError(VolleyError error) {
        onPublishFailed(null, null, -1);
    }

    @Override
    public void onResponse(String responseStr) {
        try {
            JSONObject json = new JSONObject(responseStr);
            String string = json.optString("code");
            AppLog.logDebug(logTag, "string:" + responseStr);

            // A missing code reads as "" and takes the else branch, where parseInt throws and the
            // catch reports -1.
            if (string.equals("0")) {
                String msgString = json.optString("msg");
                if (msgString != null && msgString.length() != 0){
                    msgString = DesCrypto.decrypt(msgString);
                    AppLog.logDebug(logTag, "msgString:" + msgString);
                    TutorPubModel tutorPubModel = new TutorPubModel();
                    json = new JSONObject(msgString);
                    String tutor_id = json.optString("tutor_id");
                    tutorPubModel.tutor_id = tutor_id;
                    String info = json.optString("info");
                    tutorPubModel.info = info;
                    String group_id = json.optString("group_id");
                    tutorPubModel.group_id = group_id;
                    String group_name = json.optString("group_name");
                    tutorPubModel.group_name = group_name;
                    onPublished(tutorPubModel, 0, null);
                } else {
                    // Success with an empty msg gives a null model, so onPublishFailed receives a
                    // null tutor id with status 0.
                    onPublished(null, 0, null);
                }
            } else {
                // For a non-zero code the server message is passed without decryption. For
                // example, code "3" gives onPublished(null, 3, msg).
                onPublished(null, Integer.parseInt(string), json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onPublished(null, -1, null);
        }
    }

    protected void onPublishFailed(String err, String string, int status) {
    }

    protected void onPublished(TutorPubModel tutorPubModel, int status, String message) {
        // Every reply also reaches onPublishFailed, the hook PriceDetailCallback overrides: an empty
        // tutor id there means failure.
        onPublishFailed(tutorPubModel == null ? null : tutorPubModel.tutor_id, message, status);
    }
}
