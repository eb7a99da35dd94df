/*
 * Builds the body from the inherited parameters plus a fixed appear flag and the place given at
 * construction, and sends the reply text on untouched.
 */
package unnamed;

import com.dranetra.one2one.fragment.One2OneFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banners of one place; BaseParamTask asks for place "1". The raw response goes to the
 * fragment's banner parser.
 */
public class BannerRequest extends GsonRequestTask<Object> {
    final One2OneFragment fragment;
    private String place;

    public BannerRequest(One2OneFragment fragment, String url, String place) {
        super(url);
        this.fragment = fragment;
        this.place = place;
    }

    @Override
    public JSONObject getJsonParams() {
        // Adds to the superclass's object rather than starting a new one, so the base fields stay
        // in the body.
        JSONObject jsonObject = super.getJsonParams();
        try {
            jsonObject.put("appear", "1");
            jsonObject.put("place", place);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onResponse(String response) {
        One2OneFragment.loadBanners(fragment, response);
    }
}
