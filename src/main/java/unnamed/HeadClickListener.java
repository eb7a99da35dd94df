/*
 * Opens the teacher detail screen when an audio row's avatar is tapped, passing the row's uid
 * under "t_id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.QuestionDetailModel;

class HeadClickListener implements View.OnClickListener {

    final QuestionDetailAdapter adapter;
    final QuestionDetailModel.Pretalk pretalk;

    HeadClickListener(QuestionDetailAdapter adapter, QuestionDetailModel.Pretalk pretalk) {
        this.adapter = adapter;
        this.pretalk = pretalk;
    }

    @Override
    public void onClick(View v) {
        // ask_id is turned into a string before the comparison: with ask_id 42, a uid of "42" (the
        // asker) does nothing while "7" opens the screen. A null uid also does nothing.
        if (pretalk.uid != null && !pretalk.uid.equals("" + adapter.detail.ask_id)) {
            Intent intent = new Intent(adapter.context, ActivityTeacherDetail.class);
            intent.putExtra("t_id", pretalk.uid);
            adapter.context.startActivity(intent);
        }
    }
}
