/*
 * Question submit request. On success it opens the question detail screen for the returned id and
 * finishes the current activity. Failures and null ids show a toast instead.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.CheckUpTaskFragment;

public class CheckUpTaskDetailCallback extends SubmitQuestionTask {

    final CheckUpTaskFragment fragment;

    public CheckUpTaskDetailCallback(CheckUpTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResult(Object id) {
        DialogManager.getInstance().dismiss();
        if (null == id) {
            ToastUtil.showShortToast(fragment.getString(R.string.chongzhika_network_busy));
        } else {
            // Nothing happens if the fragment is no longer attached to an activity, since that
            // activity is the intent's context and is the one finished.
            if (null != CheckUpTaskFragment.getAttachedActivity(fragment)) {
                Intent intent = new Intent(CheckUpTaskFragment.getAttachedActivity(fragment), QuestionDetailActivity.class);
                intent.putExtra("quesion_id", (String) id);
                // The chosen grade text, trimmed, is saved under the grade key before the activity
                // finishes, so it outlives this screen.
                PreferenceStore.putStringPref(CheckUpTaskFragment.getGradeKey(), fragment.gradeSelectView.getText().toString().trim());
                fragment.startActivity(intent);
                CheckUpTaskFragment.getAttachedActivity(fragment).finish();
            }
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        // An empty server message falls back to the network-busy string.
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? fragment.getString(R.string.chongzhika_network_busy) : msg);
    }
}
