/*
 * Parses a JSON chat payload shaped {"type":…,"content":{"tutor_id","t_id","action","v"}} into a
 * plain object with getters and setters. parse is the only place where the fields are filled from
 * text.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChatMessageV2 {
  private String value;
  int action;
  String tId;
  public String type;
  String tutorId;

  /**
   * Returns null for null or empty input, for unparseable text, or when "content" is missing or
   * not an object, because getJSONObject throws and the catch swallows the exception. Missing
   * inner fields default to "" and action defaults to 0: {"type":"x","content":{"action":2}} gives
   * type "x", action 2, and empty IDs and value.
   */
  public static ChatMessageV2 parse(String json) {
    ChatMessageV2 result = null;
    try {
      if (!TextUtils.isEmpty(json)) {
        ChatMessageV2 message = new ChatMessageV2();
        JSONObject rootJson = new JSONObject(json);
        String type = rootJson.optString("type");
        message.setType(type);
        JSONObject contentJson = rootJson.getJSONObject("content");
        String tutorId = contentJson.optString("tutor_id");
        String tId = contentJson.optString("t_id");
        int action = contentJson.optInt("action", 0);
        String value = contentJson.optString("v");
        message.setAction(action);
        message.setTId(tId);
        message.setTutorId(tutorId);
        message.setValue(value);
        result = message;
      }
    } catch (Exception e) {
      // malformed input yields null
    }
    return result;
  }

  public String getValue() {
    return this.value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTId() {
    return this.tId;
  }

  public void setTId(String tId) {
    this.tId = tId;
  }

  public String getTutorId() {
    return this.tutorId;
  }

  public void setTutorId(String tutorId) {
    this.tutorId = tutorId;
  }
  
  public void setAction(int action) {
    this.action = action;
  }

  public int getAction() {
    return this.action;
  }

}
