/*
 * Passes the raw JSON result of the token request to the English composition screen, which parses
 * it into its kinds.
 */
package unnamed;

import com.dranetra.activity.ActivityEnglishComp;

public class GenreRequestTask extends TokenRequestTask {

    final ActivityEnglishComp activity;

    public GenreRequestTask(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonString) {
        ActivityEnglishComp.doParseKinds(activity, jsonString);
    }
}
