/*
 * Collects the feedback fields through setters, then getJsonParams builds the body when the task
 * runs, so the setters must be called before that. Any reply message counts as success and is
 * reported as onSuccess(null, 0, 0). A failure is passed to the abstract onFailure with its
 * arguments in (code, message) order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Posts one feedback (type, function tag, text, uploaded picture urls, teacher nickname) to
 * feedbackAddUrl. Unset fields are left out.
 */
public abstract class FeedbackSubmitRequest extends GsonRequestTask {
    private String feedbackType;
    private String functionTag;
    private String content;
    private List<String> pictureUrls;
    private String teacherNickname;

    public FeedbackSubmitRequest() {
        super(ApiConstants.feedbackAddUrl);
    }

    public abstract void onSuccess(List list, int total, int page_count);

    public abstract void onFailure(int errorCode, String message);

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFunctionTag(String functionTag) {
        this.functionTag = functionTag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setTeacherNickname(String teacherNickname) {
        this.teacherNickname = teacherNickname;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject object = super.getJsonParams();
        try {
            // Type uses put, not putOpt; a null value passed to org.json's put removes the key, so
            // an unset type is left out as well.
            object.put("type", feedbackType);
            // putOpt does nothing when the value is null.
            object.putOpt("tag", functionTag);
            object.putOpt("content", content);
            object.putOpt("nickname", teacherNickname);
            // An empty list still sends an empty pics array; only null leaves the key out.
            if (pictureUrls != null) {
                object.put("pics", new JSONArray(pictureUrls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected void onMessage(String msg) {
        onSuccess(null, 0, 0);
    }

    @Override
    protected void onFailure(String msg, int code) {
        onFailure(code, msg);
    }
}
