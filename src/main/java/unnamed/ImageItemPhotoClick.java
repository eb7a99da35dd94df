/*
 * Shows this reply's photo through CommonUtil.showImageFrom, passing the owning adapter's context
 * and its shared photoUrls list along with the photo of an image answer.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.QuestionDetailModel;

class ImageItemPhotoClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final QuestionDetailModel.ReplyP reply;

    ImageItemPhotoClick(final QuestionAnswerAdapter owner, final QuestionDetailModel.ReplyP reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.showImageFrom(owner.context, owner.photoUrls, reply.replyContent.photo);
    }
}
