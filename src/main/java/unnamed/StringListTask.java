/*
 * Requests a list of strings from a URL the caller supplies, sending only the version and token.
 * From each element of the decrypted reply array it takes the "p" value and passes the resulting
 * list to onItemsLoaded.
 */
package unnamed;

import com.dranetra.application.YGTApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringListTask extends BaseRequest {

    private List<String> items;

    public StringListTask(String url) {
        super(url);
    }

    public abstract void onItemsLoaded(List<String> items);

    @Override
    public Map<String, String> getParams() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance()
                    .getStoredUuid());
            Map<String, String> map = new HashMap<String, String>();
            map.put("parameter",
                    DesCrypto.encrypt(jsonObject.toString()));
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            String code = object.optString("code");
            String msg = object.optString("msg");
            if (code.equals("0")) {
                // A new list is made for each success, so later responses do not change a list
                // already passed to onItemsLoaded.
                items = new ArrayList<String>();
                msg = DesCrypto.decrypt(msg);
                JSONArray array = new JSONArray(msg);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // A missing "p" adds an empty string instead of skipping the element.
                    items.add(item.optString("p"));
                }
            }
            // Also runs on a non-zero code. It then passes the items from the last success, or
            // null if no response has succeeded yet.
            onItemsLoaded(items);
        } catch (JSONException e) {
            // A parse or decrypt failure is printed, and onItemsLoaded is not called.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
