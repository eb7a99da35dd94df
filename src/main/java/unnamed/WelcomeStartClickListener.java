/*
 * Click handler on the welcome screen that starts HomeActivity and then finishes the welcome
 * activity, so pressing back from home does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.HomeActivity;
import com.dranetra.activity.WelcomeActivity;

public class WelcomeStartClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    public WelcomeStartClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
