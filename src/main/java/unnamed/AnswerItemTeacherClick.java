package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.QuestionDetailModel;

class AnswerItemTeacherClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final QuestionDetailModel.ReplyP p;

    AnswerItemTeacherClick(final QuestionAnswerAdapter owner, final QuestionDetailModel.ReplyP p) {
        this.owner = owner;
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        // Opens the author's teacher page, except for a null author or the signed-in user, whose
        // uid is compared as a string.
        if (p.u_id != null && !p.u_id.equals(UserManager.getInstance().getUid() + "")) {
            Intent intent = new Intent(owner.context,
                    ActivityTeacherDetail.class);
            intent.putExtra("t_id", p.u_id);
            owner.context.startActivity(intent);
        }
    }
}
