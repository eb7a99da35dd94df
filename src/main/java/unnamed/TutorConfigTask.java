/*
 * Loads tutoring configuration into the shared TutorConfigModel singleton: session times, price
 * tiers, complaint types, text hints and the grade/subject tree. request first fills the model
 * from the decrypted reply cached in preferences, then sends the network request. onResponse
 * parses the fresh reply into the same singleton with the same rules, and caches the decrypted
 * text when it contains grades. Both paths report through onConfigLoaded, so a subclass can be
 * called twice for one request: once from the cache and once from the network.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TutorConfigModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:配置
 */
public class TutorConfigTask extends BaseRequest {
    private static final String TAG = TutorConfigTask.class.getSimpleName();

    public TutorConfigTask() {
        super(ApiConstants.tutorConfigUrl);
    }

    /**
     * Fills the shared TutorConfigModel from the last cached response before the request is made,
     * once a subclass's fields are set. A JSON error in the cache is logged and otherwise ignored.
     */
    @Override
    public void request() {
        try {
            // The cache loader calls onConfigLoaded itself, with error 0, and only when the cached
            // text holds at least one grade.
            loadCachedConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.request();
    }

    private void loadCachedConfig() throws JSONException {
        // The stored string is the decrypted msg saved by onResponse, so it is parsed directly
        // without decryption. An absent or empty preference leaves the model untouched.
        String msg = PreferenceStore.getStringPref("setup_tutor_config");
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        JSONObject messageObject = new JSONObject(msg);

        TutorConfigModel tutorConfigModel = TutorConfigModel.getInstance();
        // optInt gives 0 for a missing or unparseable field, so an absent value overwrites any
        // earlier one with 0.
        tutorConfigModel.tutorTime = messageObject.optInt("tutor_time");
        tutorConfigModel.tutorExtend = messageObject.optInt("tutor_extend");
        tutorConfigModel.tutorRemain = messageObject.optInt("tutor_remain");

        JSONObject priceJson = messageObject.optJSONObject("tutor_price");
        Iterator<String> priceIterator = priceJson.keys();
        // priceConfigs is replaced by a new map, so keys from an earlier load do not survive. Keys
        // whose value is missing, not an array, or empty are skipped. For example,
        // {"30":[...],"60":[]} keeps only "30".
        tutorConfigModel.priceConfigs = new HashMap<>();
        while (priceIterator.hasNext()) {
            String time = priceIterator.next();
            JSONArray price = priceJson.optJSONArray(time);
            if (price == null || price.length() == 0) {
                continue;
            }

            List<TutorConfigModel.PriceConfig> priceList = new ArrayList<>();
            for (int i = 0; i < price.length(); i++) {
                JSONObject priceItem = price.optJSONObject(i);
                // PriceConfig is an inner class, so each instance is created with the singleton as
                // its enclosing instance.
                TutorConfigModel.PriceConfig priceConfig = TutorConfigModel.getInstance().new PriceConfig();
                // The "credit" field becomes price, with 0 if missing; a missing des becomes an
                // empty string.
                priceConfig.price = priceItem.optInt("credit");
                priceConfig.des = priceItem.optString("des");
                priceList.add(priceConfig);
            }
            tutorConfigModel.priceConfigs.put(time, priceList);
        }

        JSONObject complainJson = messageObject.optJSONObject("tutor_complain");
        Iterator<String> complainIterator = complainJson.keys();
        // The list is rebuilt on each load. Each key of tutor_complain becomes one complaint, with
        // the key as type and its string value as content, in the JSON object's key iteration
        // order.
        tutorConfigModel.tutorComplainList = new ArrayList<>();
        while (complainIterator.hasNext()) {
            String type = complainIterator.next();
            TutorConfigModel.TutorComplain complain = TutorConfigModel.getInstance().new TutorComplain();
            complain.type = type;
            complain.content = complainJson.optString(type);
            tutorConfigModel.tutorComplainList.add(complain);
        }

        JSONObject tutorTxt = messageObject.optJSONObject("tutor_txt");
        // tutorTxt and gradeList are replaced only when their JSON is present, so a reply without
        // them keeps the previous values in the singleton.
        if (tutorTxt != null) {
            TutorConfigModel.TutorTxt ttxt = TutorConfigModel.getInstance().new TutorTxt();
            ttxt.endTxt = tutorTxt.optString("end_txt");
            ttxt.extendTxt = tutorTxt.optString("extend_txt");
            ttxt.tutorHint = tutorTxt.optString("tutor_hint");
            ttxt.credit_minute_hint = tutorTxt.optString("credit_minute_hint");
            tutorConfigModel.tutorTxt = ttxt;
        }
        JSONArray grades = messageObject.optJSONArray("tutor_grade_subject");
        if (grades != null && grades.length() > 0) {
            List<TutorConfigModel.TutorGrade> gradeList = new ArrayList<>();
            for (int i = 0; i < grades.length(); i++) {
                TutorConfigModel.TutorGrade tutorGrade = TutorConfigModel.getInstance().new TutorGrade();
                JSONObject gradeJson = grades.optJSONObject(i);
                tutorGrade.id = gradeJson.optString("id");
                tutorGrade.name = gradeJson.optString("name");
                JSONArray subjects = gradeJson.optJSONArray("subject");
                // A grade whose subject array is missing or empty keeps whatever subjectList a new
                // TutorGrade starts with.
                if (subjects != null && subjects.length() > 0) {
                    List<TutorConfigModel.TutorSubject> subjectList = new ArrayList<>();
                    for (int j = 0; j < subjects.length(); j++) {
                        JSONObject subjectJson = subjects.optJSONObject(j);
                        TutorConfigModel.TutorSubject tutorSubject = TutorConfigModel.getInstance().new TutorSubject();
                        tutorSubject.id = subjectJson.optString("id");
                        tutorSubject.name = subjectJson.optString("name");
                        subjectList.add(tutorSubject);
                    }
                    tutorGrade.subjectList = subjectList;
                }
                gradeList.add(tutorGrade);
            }
            tutorConfigModel.gradeList = gradeList;
            // The cache path reports only when grades were found; otherwise the model is filled
            // without notifying the subclass.
            onConfigLoaded(tutorConfigModel, 0);
        }
    }

    /**
     * Empty by default, for subclasses to override. Error 0 means success (the model may be null),
     * -1 means a parse or network failure, and other values are server codes.
     */
    protected void onConfigLoaded(TutorConfigModel tutorConfigModel, int error) {

    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the version and the stored token are sent. Any failure returns null instead of
            // a map.
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            params = new HashMap<String, String>();
            params.put("parameter",
                    DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    /**
     * Network failures reach onConfigLoaded with -1.
     */
    @Override
    public void onError(VolleyError e) {
        onConfigLoaded(null, -1);
    }


    @Override
    public void onResponse(String string) {
        try {
            JSONObject result = new JSONObject(string);
            String code = result.optString("code");
            AppLog.logDebug(TAG, "string:" + string);
            // Non-"0" codes are parsed as ints. For example, "1002" gives error 1002, while a
            // missing or non-numeric code throws and is reported as -1 by the catch.
            if (code.equals("0")) {
                String msg = result.optString("msg");
                if (msg == null || msg.length() == 0) {
                    // An empty msg is success with a null model, and the singleton is left
                    // unchanged.
                    onConfigLoaded(null, 0);
                    return;
                }
                // The decrypted text is kept in msg so that it can be cached verbatim further
                // down.
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug(TAG, "msgString:" + msg);
                JSONObject messageObject = new JSONObject(msg);
                if (messageObject == null) {
                    onConfigLoaded(null, 0);
                    return;
                }
                TutorConfigModel tutorConfigModel = TutorConfigModel.getInstance();
                tutorConfigModel.tutorTime = messageObject.optInt("tutor_time");
                tutorConfigModel.tutorExtend = messageObject.optInt("tutor_extend");
                tutorConfigModel.tutorRemain = messageObject.optInt("tutor_remain");

                JSONObject priceJson = messageObject.optJSONObject("tutor_price");
                Iterator<String> priceIterator = priceJson.keys();
                tutorConfigModel.priceConfigs = new HashMap<>();
                while (priceIterator.hasNext()) {
                    String time = priceIterator.next();
                    JSONArray price = priceJson.optJSONArray(time);
                    if (price == null || price.length() == 0) {
                        continue;
                    }

                    List<TutorConfigModel.PriceConfig> priceList = new ArrayList<>();
                    for (int i = 0; i < price.length(); i++) {
                        JSONObject priceItem = price.optJSONObject(i);
                        TutorConfigModel.PriceConfig priceConfig = TutorConfigModel.getInstance().new PriceConfig();
                        priceConfig.price = priceItem.optInt("credit");
                        priceConfig.des = priceItem.optString("des");
                        priceList.add(priceConfig);
                    }
                    tutorConfigModel.priceConfigs.put(time, priceList);
                }

                JSONObject complainJson = messageObject.optJSONObject("tutor_complain");
                Iterator<String> complainIterator = complainJson.keys();
                tutorConfigModel.tutorComplainList = new ArrayList<>();
                while (complainIterator.hasNext()) {
                    String type = complainIterator.next();
                    TutorConfigModel.TutorComplain complain = TutorConfigModel.getInstance().new TutorComplain();
                    complain.type = type;
                    complain.content = complainJson.optString(type);
                    tutorConfigModel.tutorComplainList.add(complain);
                }

                JSONObject tutorTxt = messageObject.optJSONObject("tutor_txt");
                if (tutorTxt != null) {
                    TutorConfigModel.TutorTxt ttxt = TutorConfigModel.getInstance().new TutorTxt();
                    ttxt.endTxt = tutorTxt.optString("end_txt");
                    ttxt.extendTxt = tutorTxt.optString("extend_txt");
                    ttxt.tutorHint = tutorTxt.optString("tutor_hint");
                    ttxt.credit_minute_hint = tutorTxt.optString("credit_minute_hint");
                    tutorConfigModel.tutorTxt = ttxt;
                }
                JSONArray grades = messageObject.optJSONArray("tutor_grade_subject");
                if (grades != null && grades.length() > 0) {
                    List<TutorConfigModel.TutorGrade> gradeList = new ArrayList<>();
                    for (int i = 0; i < grades.length(); i++) {
                        TutorConfigModel.TutorGrade tutorGrade = TutorConfigModel.getInstance().new TutorGrade();
                        JSONObject gradeJson = grades.optJSONObject(i);
                        tutorGrade.id = gradeJson.optString("id");
                        tutorGrade.name = gradeJson.optString("name");
                        JSONArray subjects = gradeJson.optJSONArray("subject");
                        if (subjects != null && subjects.length() > 0) {
                            List<TutorConfigModel.TutorSubject> subjectList = new ArrayList<>();
                            for (int j = 0; j < subjects.length(); j++) {
                                JSONObject subjectJson = subjects.optJSONObject(j);
                                TutorConfigModel.TutorSubject tutorSubject = TutorConfigModel.getInstance().new TutorSubject();
                                tutorSubject.id = subjectJson.optString("id");
                                tutorSubject.name = subjectJson.optString("name");
                                subjectList.add(tutorSubject);
                            }
                            tutorGrade.subjectList = subjectList;
                        }
                        gradeList.add(tutorGrade);
                    }
                    tutorConfigModel.gradeList = gradeList;
                    // Only a reply with at least one grade replaces the cached text. A reply
                    // lacking grades leaves the earlier cache in place for the next request.
                    if (tutorConfigModel.gradeList.size() > 0) {
                        PreferenceStore.putStringPref("setup_tutor_config", msg);
                    }
                }

                // The callback receives the singleton itself, so a later load changes the object a
                // caller already holds.
                onConfigLoaded(tutorConfigModel, 0);
            } else {
                onConfigLoaded(null, Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onConfigLoaded(null, -1);
        }
    }
}
