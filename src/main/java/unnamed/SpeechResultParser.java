/*
 * Joins a speech result's words by taking the w of the first candidate in the cw array of each ws
 * entry; for example, entries with w "你" and "好" give "你好". On any parse error it returns the
 * words gathered so far, which may be empty.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {

    public static String parseSpeechResult(String speechResult)  {
        StringBuffer result = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(speechResult);

            JSONObject newJson=new JSONObject(tokener);

            JSONArray segments=newJson.getJSONArray("ws");

            for(int i=0;i<segments.length();i++){
                JSONArray candidates = segments.getJSONObject(i).getJSONArray("cw");

                JSONObject firstCandidate = candidates.getJSONObject(0);
                result.append(firstCandidate.getString("w"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
