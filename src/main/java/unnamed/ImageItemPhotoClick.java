package unnamed;

import android.view.View;

import com.dranetra.model.QuestionDetailModel;

class ImageItemPhotoClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final QuestionDetailModel.ReplyP p;

    ImageItemPhotoClick(final QuestionAnswerAdapter owner, final QuestionDetailModel.ReplyP p) {
        this.owner = owner;
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        // Opens the viewer over all photoUrls at this reply's photo. Attached only when
        // replyContent is non-null.
        CommonUtil.showImageFrom(owner.context, owner.photoUrls, p.replyContent.photo);
    }
}
