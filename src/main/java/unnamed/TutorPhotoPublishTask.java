/*
 * Publishes a tutoring request with an optional photo to the second publish URL. The setters fill
 * fields that getParams reads when the request is built, and onResponse turns the reply into a
 * TutorPubModel. Routing runs the opposite way from TutorCreditPublishTask. onError calls
 * onPublishFailed, whose default forwards to onPublished, so overriding onPublished alone receives
 * every outcome. A subclass that overrides onPublishFailed without calling super keeps network
 * errors away from onPublished.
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

public abstract class TutorPhotoPublishTask extends BaseRequest {

    private static final String logTag = TutorPhotoPublishTask.class.getSimpleName();

    private String content;
    private String grade;
    private String subject;
    private int way;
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

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public TutorPhotoPublishTask() {
        super(ApiConstants.tutorPub2Url);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
            // Grade and subject are sent even when unset, converted by GradeSubjectFactory.
            // Content and photo are sent only when non-empty.
            jsonObject.put("grade", GradeSubjectFactory.gradeToNum(grade));
            jsonObject.put("subject", GradeSubjectFactory.subjectNameToNum(subject));
            jsonObject.put("way", way);

            if (!TextUtils.isEmpty(photoPath)) {
                // The whole image file is read and encoded in memory. A read failure makes
                // getParams return null.
                jsonObject.put("photo",Base642.encode(CommonUtil.readFileBytes(new File(photoPath))));
            }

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
        onPublishFailed(null, null, -1);
    }

    @Override
    public void onResponse(String responseStr) {
        try {
            JSONObject json = new JSONObject(responseStr);
            String code = json.optString("code");
            AppLog.logDebug(logTag, "string:" + responseStr);

            if (code.equals("0")) {
                String msgString = json.optString("msg");
                // optString never yields null, so the length check is what separates an empty msg
                // from a payload.
                if (msgString != null && msgString.length() != 0){
                    msgString = DesCrypto.decrypt(msgString);
                    AppLog.logDebug(logTag, "msgString:" + msgString);
                    TutorPubModel tutorPubModel = new TutorPubModel();
                    json = new JSONObject(msgString);
                    tutorPubModel.tutor_id = json.optString("tutor_id");
                    tutorPubModel.info = json.optString("info");
                    tutorPubModel.group_id = json.optString("group_id");
                    tutorPubModel.group_name = json.optString("group_name");
                    onPublished(tutorPubModel, 0, null);
                } else {
                    // Code 0 with no payload reports a null model with status 0, which is distinct
                    // from the -1 failures.
                    onPublished(null, 0, null);
                }
            } else {
                // For example, code "5" with msg "busy" gives onPublished(null, 5, "busy"). A
                // non-numeric code throws and reports -1.
                onPublished(null, Integer.parseInt(code), json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onPublished(null, -1, null);
        }
    }

    /**
     * The default forwards to onPublished with a null model, so a network error becomes
     * onPublished(null, -1, null).
     */
    protected void onPublishFailed(String tutorId, String message, int status) {
        onPublished(null, status, message);
    }

    protected void onPublished(TutorPubModel tutorPubModel, int status, String message) {

    }

}
