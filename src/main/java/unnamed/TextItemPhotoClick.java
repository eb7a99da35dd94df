/*
 * Shows the photo of a text answer through CommonUtil.showImageFrom, with the owning adapter's
 * context and its shared photoUrls list.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.QuestionDetailModel;

class TextItemPhotoClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final QuestionDetailModel.ReplyP reply;

    TextItemPhotoClick(final QuestionAnswerAdapter owner, final QuestionDetailModel.ReplyP reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.showImageFrom(owner.context, owner.photoUrls, reply.replyContent.photo);
    }
}
