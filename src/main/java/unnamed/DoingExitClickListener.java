/*
 * Exit click handler for the in-progress battle screen. It calls requestBattle, then opens the
 * result screen with the activity's battle, competitor and course fields plus a true flag. Finally
 * it detaches the WebView client and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityPKDoing;
import com.dranetra.activity.ActivityPKResult;

public class DoingExitClickListener implements View.OnClickListener {
    final ActivityPKDoing activity;

    public DoingExitClickListener(ActivityPKDoing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityPKDoing.requestBattle(activity);
        ActivityPKResult.start(activity, activity.batId, activity.competitorName,
                activity.competitorHeader, activity.competitorHeaderThumb,
                activity.gradeId, activity.subjectId, activity.volumeId,
                activity.subjectName, true);
        // The WebViewClient is cleared before finish so this closing activity no longer gets the
        // page's client callbacks.
        activity.webView.setWebViewClient(null);
        activity.finish();
    }
}
