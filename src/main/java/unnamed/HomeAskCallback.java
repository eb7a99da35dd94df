/*
 * Requests the ask information for a tutor id, which is passed to AskInfoTask, and opens the tutor
 * conversation screen when the result passes every check.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.activity.HomeActivity;
import com.dranetra.chat.activity.TutorConversationActivity;
import com.dranetra.model.AskModel;

public class HomeAskCallback extends AskInfoTask
{

    final HomeActivity activity;

    public HomeAskCallback(HomeActivity activity, String tutorId)
    {
        super(tutorId);
        this.activity = activity;
    }

    /**
     * The conversation opens only when errorCode is 0, both ids are set and is_finish is not 1.
     * teacher_id and going_time are passed without checks.
     */
    @Override
    public void onResult(String msg, int errorCode, AskModel askmodel)
    {
        if(errorCode == 0 && askmodel != null && !TextUtils.isEmpty(askmodel.tutor_id) && !TextUtils.isEmpty(askmodel.group_id) && askmodel.is_finish != 1)
        {
            Intent intent = new Intent(activity, TutorConversationActivity.class);
            // The extras carry tutor_id and group_id, both checked as non-empty above, plus t_id
            // under "teacher_id"; if any check fails, nothing happens.
            intent.putExtra("tutor_id", askmodel.tutor_id);
            intent.putExtra("group_id", askmodel.group_id);
            intent.putExtra("teacher_id", askmodel.t_id);
            intent.putExtra("going_time", askmodel.going_time);
            activity.startActivity(intent);
        }
    }
}
