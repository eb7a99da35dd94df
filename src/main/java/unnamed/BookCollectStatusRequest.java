/*
 * Sends a book id and an integer status to ApiConstants.battleCollectUrl. Every response goes to
 * the abstract onResult as the parsed server code and the decrypted msg, with no separate success
 * branch, so the caller interprets the code. Network errors and any failure to parse, decrypt or
 * read the code give (-1, null).
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BookCollectStatusRequest extends BaseRequest {
    private static final String logTag = TutorListTask.class.getSimpleName();
    private String bookId;
    private int status;


    public BookCollectStatusRequest(String bookId, int status) {
        super(ApiConstants.battleCollectUrl);
        this.bookId = bookId;
        this.status = status;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("bq_id", bookId);
            // status is written as a JSON number, not a string.
            js.put("status", status);
            params = new HashMap<String, String>();
            String result = DesCrypto.encrypt(js.toString());
            params.put("parameter", result);
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        onResult(-1, null);
    }

    public abstract void onResult(int errorCode, String msg);

    @Override
    public void onResponse(String response) {
        try {
            JSONObject js = new JSONObject(response);
            String code = js.optString("code");
            // Decryption runs before the code is parsed, so an undecryptable msg gives -1 even
            // when the code itself is valid.
            String msg = DesCrypto.decrypt(js.optString("msg"));
            // parseInt turns "0" into 0. A missing code is "" and throws, which gives -1.
            onResult(Integer.parseInt(code), msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(-1, null);
        }
    }
}
