/*
 * Turns a JSON message payload into a MessageExtra. The top-level "type" is read first, then
 * "link", "id" and "action" from the nested "content" object. When the type contains "tutor", a
 * TutorInfo is also filled from that same content object. parse builds the object through the
 * setters, and the getters expose it. A blank input or any exception while parsing makes parse
 * return null rather than a half-filled object.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class MessageExtra {
  int action;
  String link;
  String id;
  public String type;
  /**
   * Stays null unless the type contains "tutor".
   */
  public TutorInfo tutorInfo;

  /**
   * Example: {"type":"tutor_x","content":{"id":"7"}} gives type "tutor_x", id "7", link "" and
   * action 0, plus a TutorInfo with empty strings and zero ints, because optString and optInt fall
   * back to those defaults. A missing "content" object makes getJSONObject throw, so the result is
   * null.
   */
  public static MessageExtra parse(String json) {
    MessageExtra result = null;
    try {
      if (!TextUtils.isEmpty(json)) {
        MessageExtra message = new MessageExtra();
        JSONObject rootJson = new JSONObject(json);
        String type = rootJson.optString("type");
        message.setType(type);
        JSONObject contentJson = rootJson.getJSONObject("content");
        String link = contentJson.optString("link");
        String id = contentJson.optString("id");
        int action = contentJson.optInt("action", 0);
        message.setLink(link);
        message.setId(id);
        message.setAction(action);

        // type cannot be null here because optString returns "" for a missing key. The match is
        // case-sensitive and may occur anywhere in the string.
        if (type.contains("tutor")) {
          // TutorInfo is a non-static inner class, so it needs an outer instance. A spare
          // MessageExtra supplies it.
          TutorInfo tutorInfo = (new MessageExtra()).new TutorInfo();
          String tutorContent = contentJson.optString("content");
          tutorInfo.content = tutorContent;
          String tutorId = contentJson.optString("tutor_id");
          tutorInfo.tutorId = tutorId;
          String extendTime = contentJson.optString("extend_time");
          tutorInfo.extendTime = extendTime;
          int end = contentJson.optInt("end");
          tutorInfo.end = end;
          String condition = contentJson.optString("condition");
          tutorInfo.condition = condition;
          // The same "action" key is read again as a string here, while MessageExtra.action holds
          // it as an int.
          tutorInfo.action = contentJson.optString("action");
          tutorInfo.status = contentJson.optInt("status");
          tutorInfo.tutorKey = contentJson.optString("tutor_key");
          tutorInfo.extendLink = contentJson.optString("extend_link");
          tutorInfo.tutorName = contentJson.optString("tutor_name");
          message.tutorInfo = tutorInfo;
        }
        // Assigned only after every field is set, so an exception part-way through leaves result
        // null.
        result = message;
      }
    } catch (Exception e) {
      // malformed input yields null
    }
    return result;
  }

  public String getType() {
    return this.type;
  }

  public void setAction(int action) {
    this.action = action;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getAction() {
    return this.action;
  }

  public String getLink() {
    return this.link;
  }

  public String getId() {
    return this.id;
  }

  public class TutorInfo {
    public String content;
    public String tutorId;
    public String extendTime;
    public int end;
    public String condition;
    public String action;
    public int status;
    public String tutorKey;
    public String extendLink;
    public String tutorName;

    public TutorInfo() {
    }
  }
}
