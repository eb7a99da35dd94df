package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.QuestionDetailModel;

class TeacherOpenListener implements View.OnClickListener {

    final QuestionDetailAdapter adapter;
    final QuestionDetailModel.Pretalk pretalk;

    TeacherOpenListener(QuestionDetailAdapter adapter, QuestionDetailModel.Pretalk pretalk) {
        this.adapter = adapter;
        this.pretalk = pretalk;
    }

    @Override
    public void onClick(View v) {
        // Only a sender other than the asker opens a teacher page. ask_id is turned into a string
        // for the comparison, and the sender uid is passed as "t_id".
        if (pretalk.uid != null && !pretalk.uid.equals("" + adapter.detail.ask_id)) {
            Intent intent = new Intent(adapter.context, ActivityTeacherDetail.class);
            intent.putExtra("t_id", pretalk.uid);
            adapter.context.startActivity(intent);
        }
    }
}
