/*
 * Fetches one page of compositions from the featured URL, filtered by the fields of a
 * CompositionQuery, and turns the reply into CompositionModel objects. getParams encrypts the
 * query into the "parameter" field. onResponse checks the code, decrypts msg into a JSON array and
 * refills the shared compositions list before it calls onCompositionsLoaded. A failure code shows
 * a throttled toast in place of the callback, and errors dismiss the shared dialog.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.CompositionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CompositionListTask extends BaseRequest {
  String flag = "1";
  /**
   * The same list object is passed on every success. It is cleared only when the decrypted message
   * is non-blank, so a success with a blank message delivers the previous contents again.
   */
  List<CompositionModel> compositions = new ArrayList<>();
  CompositionQuery query;

  public CompositionListTask(CompositionQuery query) {
    super(ApiConstants.featuredUrl);
    this.query = query;
  }

  public abstract void onCompositionsLoaded(
      List<CompositionModel> compositions);

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
      // query must be non-null. A null query throws here, and getParams returns null.
      jsonObject.put("themes", this.query.themes);
      jsonObject.put("page", this.query.page);
      // Page size is fixed at 10, so paging moves forward only through query.page.
      jsonObject.put("pagesize", 10);
      jsonObject.put(
          "word_lower_limit",
          this.query.wordLowerLimit);
      jsonObject.put(
          "word_upper_limit",
          this.query.wordUpperLimit);
      jsonObject.put("grade", this.query.grade);
      jsonObject.put("genre", this.query.genre);
      map = new HashMap<>();
      map.put("parameter",
          DesCrypto.encrypt(jsonObject.toString()));
    } catch (Exception e) {
      e.printStackTrace();
      map = null;
    }
    return map;
  }

  @Override
  public void onError(VolleyError error) {
    DialogManager.getInstance().dismiss();
    error.printStackTrace();
  }

  @Override
  public void onResponse(String jsonString) {
    try {
      AppLog.logDebug(TAG, "response:" + jsonString);
      JSONObject jsonObject = new JSONObject(jsonString);
      String back_code = jsonObject.optString("code");
      String back_msg = jsonObject.optString("msg");
      // msg is decrypted only on the success code. On any other code the toast below shows it
      // still encrypted, as received.
      if (ApiConstants.zeroString.equals(back_code)) {
        back_msg = DesCrypto.decrypt(back_msg);
        if (StringUtil.isNotBlank(back_msg)) {
          JSONArray json_data = new JSONArray(back_msg);
          compositions.clear();
          for (int i = 0; i < json_data.length(); i++) {
            CompositionModel compositionModel = new CompositionModel();
            // Each element is cast to JSONObject. A non-object element throws, and the catch below
            // aborts the whole parse.
            compositionModel.id = ((JSONObject) json_data.get(i)).optString("id");
            compositionModel.content = ((JSONObject) json_data.get(i)).optString("content");
            compositionModel.genre = ((JSONObject) json_data.get(i)).optString("genre");
            compositionModel.grade = ((JSONObject) json_data.get(i)).optString("grade");
            compositionModel.title = ((JSONObject) json_data.get(i)).optString("title");
            compositionModel.word_cnt = ((JSONObject) json_data.get(i)).optInt("word_cnt");
            compositionModel.language = ((JSONObject) json_data.get(i)).optString("language");
            compositionModel.you = ((JSONObject) json_data.get(i)).optInt("you");
            compositions.add(compositionModel);
          }
        }
        // Runs on every success code, even when the message was blank and no element was parsed.
        onCompositionsLoaded(compositions);
      } else {
        // 1000 is passed as the throttle interval, so repeated failures do not each raise a new
        // toast.
        ToastUtil.showThrottledToast(back_msg, 1000);
      }
    } catch (Exception e) {
      // After a parse or decrypt failure the dialog is dismissed and onCompositionsLoaded is not
      // called, so the caller gets no result callback.
      DialogManager.getInstance().dismiss();
      e.printStackTrace();
    }
  }

  /**
   * Filter values for one request. The optional filters default to empty strings. themes has no
   * default, so it is dropped from the body unless set, because org.json removes a key that is put
   * with a null value.
   */
  public static class CompositionQuery {
    /**
     * Pages are numbered from 1 by default.
     */
    public int page = 1;
    public String themes;
    public String grade = "";
    public String wordLowerLimit = "";
    public String wordUpperLimit = "";
    public String genre = "";
  }
}
