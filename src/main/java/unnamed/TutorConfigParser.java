/*
 * Rebuilds the tutoring configuration from a JSON string kept in preferences under
 * setup_tutor_config, writing fields straight onto the shared TutorConfigModel instance and
 * returning it. Times, prices per profession, complaint options, texts, and grades with their
 * subjects are read in that order. Any exception, such as a malformed string or a missing required
 * section, is caught and null is returned, but fields written before the failure stay on the
 * shared model.
 */
package unnamed;

import com.dranetra.model.TutorConfigModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TutorConfigParser {

    public static TutorConfigModel parseTutorConfig() {
        String data = PreferenceStore.getStringPref("setup_tutor_config");

        TutorConfigModel result = null;
        try {
            JSONObject object = new JSONObject(data);

            TutorConfigModel tutorConfig = TutorConfigModel.getInstance();
            // optInt yields 0 when a key is missing or not convertible, so absent times read as
            // zero.
            tutorConfig.tutorTime = object.optInt("tutor_time");
            tutorConfig.tutorExtend = object.optInt("tutor_extend");
            tutorConfig.tutorRemain = object.optInt("tutor_remain");

            // 辅导价格
            JSONObject priceJsonObject = object.optJSONObject("tutor_price");
            Iterator<String> professionKeyIterator = priceJsonObject.keys();
            TutorConfigModel.PriceConfig priceConfig = null;
            tutorConfig.priceConfigs = new HashMap<String, List<TutorConfigModel.PriceConfig>>();
            while (professionKeyIterator.hasNext()) {
                String professionKey = professionKeyIterator.next();
                JSONArray levelArray = priceJsonObject.optJSONArray(professionKey);
                // A profession with a missing or empty level list is left out of the map rather
                // than mapped to an empty list.
                if (levelArray == null || levelArray.length() == 0) {
                    continue;
                }
                List<TutorConfigModel.PriceConfig> levelList = new ArrayList<TutorConfigModel.PriceConfig>();
                for (int i = 0; i < levelArray.length(); i++) {
                    // Each element must be an object; a non-object element gives null here and the
                    // next read throws, failing the parse. credit is stored as price.
                    JSONObject json = levelArray.optJSONObject(i);
                    // The nested types are inner classes, so each needs the model instance as its
                    // outer object.
                    priceConfig = TutorConfigModel.getInstance().new PriceConfig();
                    priceConfig.price = json.optInt("credit");
                    priceConfig.des = json.optString("des");
                    levelList.add(priceConfig);
                }

                tutorConfig.priceConfigs.put(professionKey, levelList);
            }

            // 辅导投诉选项配置
            JSONObject complainObject = object.optJSONObject("tutor_complain");
            Iterator<String> typeKeyIterator = complainObject.keys();
            TutorConfigModel.TutorComplain tutorComplain = null;
            tutorConfig.tutorComplainList = new ArrayList<TutorConfigModel.TutorComplain>();

            while (typeKeyIterator.hasNext()) {
                String typeKey = typeKeyIterator.next();
                tutorComplain = TutorConfigModel.getInstance().new TutorComplain();
                tutorComplain.type = typeKey;
                tutorComplain.content = complainObject.optString(typeKey);
                tutorConfig.tutorComplainList.add(tutorComplain);
            }

            // 辅导的文字配置
            JSONObject tutorTextObject = object.optJSONObject("tutor_txt");
            if (tutorTextObject != null) {
                TutorConfigModel.TutorTxt tutorTxt = TutorConfigModel.getInstance().new TutorTxt();
                tutorTxt.endTxt = tutorTextObject.optString("end_txt");
                tutorTxt.extendTxt = tutorTextObject.optString("extend_txt");
                tutorTxt.tutorHint = tutorTextObject.optString("tutor_hint");

                tutorConfig.tutorTxt = tutorTxt;
            }

            // 辅导的年级和科目
            JSONArray array = object.optJSONArray("tutor_grade_subject");
            if (array != null && array.length() > 0) {
                TutorConfigModel.TutorGrade tutorGrade = null;
                List<TutorConfigModel.TutorGrade> gradeList = new ArrayList<TutorConfigModel.TutorGrade>();

                for (int i = 0; i < array.length(); i++) {
                    tutorGrade = TutorConfigModel.getInstance().new TutorGrade();
                    JSONObject itemObject = array.optJSONObject(i);
                    tutorGrade.id = itemObject.optString("id");
                    tutorGrade.name = itemObject.optString("name");

                    JSONArray subjectJsonArray = itemObject.optJSONArray("subject");
                    // A grade without subjects keeps subjectList unassigned rather than getting an
                    // empty list.
                    if (subjectJsonArray != null && subjectJsonArray.length() > 0) {
                        List<TutorConfigModel.TutorSubject> subjectList = new ArrayList<TutorConfigModel.TutorSubject>();
                        for (int j = 0; j < subjectJsonArray.length(); j++) {
                            JSONObject subJson = subjectJsonArray.optJSONObject(j);
                            TutorConfigModel.TutorSubject tutorSubject = TutorConfigModel.getInstance().new TutorSubject();
                            tutorSubject.id = subJson.optString("id");
                            tutorSubject.name = subJson.optString("name");
                            subjectList.add(tutorSubject);
                        }

                        tutorGrade.subjectList = subjectList;
                    }

                    gradeList.add(tutorGrade);
                }
                tutorConfig.gradeList = gradeList;
            }

            result = tutorConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
