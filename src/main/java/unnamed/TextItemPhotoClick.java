package unnamed;

import android.view.View;

import com.dranetra.model.QuestionDetailModel;

class TextItemPhotoClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final QuestionDetailModel.ReplyP p;

    TextItemPhotoClick(final QuestionAnswerAdapter owner, final QuestionDetailModel.ReplyP p) {
        this.owner = owner;
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        // Opens the full photo, not the thumbnail shown, within photoUrls. Attached only under a
        // non-null replyContent.
        CommonUtil.showImageFrom(owner.context, owner.photoUrls, p.replyContent.photo);
    }
}
