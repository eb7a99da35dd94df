/*
 * Click handler that calls the activity's static submitRule; any checking and sending happen
 * inside that method.
 */
package unnamed;

import android.view.View;

import com.dranetra.circle.activity.CircleRuleEditActivity;

/**
 * The title's commit text: sends the edited circle rule.
 */
public class RuleSubmitClickListener implements View.OnClickListener {

    final CircleRuleEditActivity activity;

    public RuleSubmitClickListener(CircleRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CircleRuleEditActivity.submitRule(activity);
    }
}
