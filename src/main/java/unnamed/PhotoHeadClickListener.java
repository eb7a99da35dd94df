/*
 * Opens the teacher detail screen, with the row's uid as "t_id", when the avatar of a photo row is
 * tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.QuestionDetailModel;

class PhotoHeadClickListener implements View.OnClickListener {
    final QuestionDetailAdapter adapter;
    final QuestionDetailModel.Pretalk pretalk;

    PhotoHeadClickListener(QuestionDetailAdapter adapter, QuestionDetailModel.Pretalk pretalk) {
        this.adapter = adapter;
        this.pretalk = pretalk;
    }

    @Override
    public void onClick(View v) {
        // Rows whose uid is null or equals the asker's id compared as text are ignored, so tapping
        // the asker's own avatar opens nothing.
        if (pretalk.uid != null && !pretalk.uid.equals("" + adapter.detail.ask_id)) {
            Intent intent = new Intent(adapter.context, ActivityTeacherDetail.class);
            intent.putExtra("t_id", pretalk.uid);
            adapter.context.startActivity(intent);
        }
    }
}
