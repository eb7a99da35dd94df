/*
 * Builds the tutor JSON extra attached to IM messages, and inserts a local call-rejected notice
 * that carries it. The tutor ID always comes from stored preferences and is "" when none has been
 * saved.
 */
package unnamed;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorMessageBuilder
{
  public static int counter;

  /**
   * Build the structure of tutor json message.
   *
   * @param content a message
   * @return json string
   */
  public String buildTutorJson(String content) {
    String result = null;
    try {
      // contentJSON is attached before it is filled. This works because the outer object holds the
      // same instance, so later puts still show up in toString.
      JSONObject tutorJSON = new JSONObject();
      tutorJSON.put("type", "tutor");
      JSONObject contentJSON = new JSONObject();
      tutorJSON.put("content", contentJSON);
      contentJSON.put("content", content);
      contentJSON.put("tutor_id", AppSessionManager.getInstance(RongContext.getInstance()).getPreferences().getTutorId());
      result = tutorJSON.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Builds {"type":"tutor","content":{"content","tutor_id","extend_time"}}, the shape
   * MessageExtra.parse reads. Returns null if JSON building fails.
   */
  public String buildTutorJsonWithExtend(String content, String endTime) {
    String result = null;
    try {
      JSONObject tutorJSON = new JSONObject();
      tutorJSON.put("type", "tutor");
      JSONObject contentJSON = new JSONObject();
      tutorJSON.put("content", contentJSON);
      contentJSON.put("content", content);
      contentJSON.put("tutor_id", AppSessionManager.getInstance(RongContext.getInstance()).getPreferences().getTutorId());
      // A null content or endTime leaves that key out, because org.json removes a key that is put
      // with a null value.
      contentJSON.put("extend_time", endTime);
      result = tutorJSON.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return result;
  }

  public void sendRejectMessage(String targetId, String content, String endTime) {
    InformationNotificationMessage informationMessage = InformationNotificationMessage.obtain("对方拒绝通话");
    informationMessage.setExtra(buildTutorJsonWithExtend(content, endTime));
    // The notice is written only to the local store of the PRIVATE conversation with targetId,
    // under sender ID "rong", with no result callback. If JSON building failed, its extra is null.
    RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.PRIVATE, targetId, "rong", informationMessage, null);
  }
}
