package unnamed;

import org.json.JSONObject;

/**
 * A course/* call: sends the course code and, when given, the subject (a null one is left out).
 */
public abstract class CourseRequest<T> extends GsonRequestTask<T> {
    final String courseCode;
    final String subject;

    public CourseRequest(String url, Class<T> modelClass, String courseCode, String subject) {
        super(url, modelClass);
        this.courseCode = courseCode;
        this.subject = subject;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject json = super.getJsonParams();
        try {
            json.put("course_code", courseCode);
            json.put("subject", subject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
