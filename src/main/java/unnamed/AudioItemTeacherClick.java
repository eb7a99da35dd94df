/*
 * Opens the teacher detail screen from the author area of an audio answer, passing reply.u_id as
 * the "t_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.QuestionDetailModel;

class AudioItemTeacherClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final QuestionDetailModel.ReplyP reply;

    AudioItemTeacherClick(final QuestionAnswerAdapter owner, final QuestionDetailModel.ReplyP reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // Skips navigation when u_id is null or equals the signed-in uid. The uid is compared as
        // text after appending "" to it.
        if (reply.u_id != null && !reply.u_id.equals(UserManager.getInstance().getUid() + "")) {
            Intent intent = new Intent(owner.context,
                    ActivityTeacherDetail.class);
            intent.putExtra("t_id", reply.u_id);
            owner.context.startActivity(intent);
        }
    }
}
