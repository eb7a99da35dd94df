/*
 * Completes a TokenOnlyTask by handing the received token string, with the held activity, to
 * ActivityEnglishComp.doParseGrades.
 */
package unnamed;

import com.dranetra.activity.ActivityEnglishComp;

public class EnglishCompTextListener extends TokenOnlyTask {

    final ActivityEnglishComp activity;

    public EnglishCompTextListener(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token) {
       ActivityEnglishComp.doParseGrades(this.activity, token);
    }
}
