/*
 * Loads one page of comments for a teacher id and delivers them through the LoadableTask callback
 * with loadMode. getParams sends the id, uses actionCode as the page and fixes the page size at
 * 10. On the success code, onResponse decrypts msg and passes the JSON array to parseComments.
 * parseComments is static, so it can also parse any comment array string. Errors from the network,
 * body building and the top-level parse go to callback.onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherCommentsTask extends LoadableTask {
  private String teacherId;

  public TeacherCommentsTask() {
    super(ApiConstants.teacherEvaluateUrl);
  }

  /**
   * Never returns null. A blank string or an empty array gives an empty list. A failure partway
   * through returns the comments parsed before it.
   */
  public static List<TeacherDetailModel.CommentsModle> parseComments(
      String jsonString) {
    List<TeacherDetailModel.CommentsModle> comments = new ArrayList<>();
    try {
      if (StringUtil.isNotBlank(jsonString)) {
        JSONArray result = new JSONArray(jsonString);
        if (result != null && result.length() > 0) {
          for (int i = 0; i < result.length(); i++) {
            JSONObject item = result.getJSONObject(i);
            TeacherDetailModel.CommentsModle comment = new TeacherDetailModel.CommentsModle();
            comment.name = item.optString("name");
            comment.content = item.optString("content");
            comment.score = item
                .optString("score");
            comment.createtime = item.optString("createtime");
            comments.add(comment);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return comments;
  }

  /**
   * Must be called before getParams builds the body. An unset id leaves t_id out, because org.json
   * drops null values.
   */
  public void setTeacherId(String teacherId) {
    this.teacherId = teacherId;
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("token", YGTApplication.getInstance()
          .getStoredUuid());
      jsonObject.put("t_id", teacherId);
      // actionCode, inherited from LoadableTask, is sent as the page number.
      jsonObject.put(ApiConstants.pageKey, actionCode);
      jsonObject.put(ApiConstants.pageSizeKey, 10);

      map = new HashMap<>();
      map.put("parameter",
          DesCrypto.encrypt(jsonObject.toString()));
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onError(e);
      }
      map = null;
    }

    return map;
  }

  @Override
  public void onError(VolleyError error) {
    error.printStackTrace();
    if (callback != null) {
      callback.onError(error);
    }
  }

  @Override
  public void onResponse(String jsonString) {
    List<TeacherDetailModel.CommentsModle> comments = null;
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      // getString is strict. A reply without code, or a success reply without msg, throws and
      // reaches onError instead of delivering null.
      String code = jsonObject.getString("code");
      if (ApiConstants.zeroString.equals(code)) {
        String msg = jsonObject.getString("msg");
        if (StringUtil.isNotBlank(msg)) {
          String decoded = DesCrypto.decrypt(msg);
          AppLog.logDebug("GetCommentTeaListTask", " msg:" + decoded);
          if (StringUtil
              .isNotBlank(decoded)) {
            comments = parseComments(decoded);
          }
        }
      }
      // On a failure code or a blank msg, comments stays null and is still delivered.
      if (callback != null) {
        callback.onDataLoaded(comments, loadMode);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onError(e);
      }
    }
  }
}
