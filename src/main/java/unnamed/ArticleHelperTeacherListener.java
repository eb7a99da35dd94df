/*
 * Opens the screen of articles by teacher from the article helper screen. It then logs a
 * "composition_famousteacher" analytics event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ArticleHelperActivity;
import com.dranetra.activity.ArticleHelperByTeacherActivity;

public class ArticleHelperTeacherListener implements View.OnClickListener {
    final ArticleHelperActivity activity;

    public ArticleHelperTeacherListener(ArticleHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ArticleHelperByTeacherActivity.class));
        MobclickAgent.onEvent(activity, "composition_famousteacher");
    }
}
