/*
 * Shows the row's photo on its own through CommonUtil when the photo is tapped; it is bound only
 * to photo rows, where content and its photo are non-empty.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.QuestionDetailModel;

class PhotoClickListener implements View.OnClickListener {
    final QuestionDetailAdapter adapter;
    final QuestionDetailModel.Pretalk pretalk;

    PhotoClickListener(QuestionDetailAdapter adapter, QuestionDetailModel.Pretalk pretalk) {
        this.adapter = adapter;
        this.pretalk = pretalk;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.showSingleImage(adapter.context, pretalk.content.photo);
    }
}
