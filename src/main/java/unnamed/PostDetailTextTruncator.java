/*
 * One-shot layout listener that cuts the head view's content text to five lines and ends it with
 * an ellipsis, once the text layout is known.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dranetra.views.PostDetailHeadView;

public class PostDetailTextTruncator implements ViewTreeObserver.OnGlobalLayoutListener {
	final PostDetailHeadView headView;


	public PostDetailTextTruncator(final PostDetailHeadView headView) {
		this.headView = headView;
	}


	@Override
	public void onGlobalLayout() {
		// Removed first so that the text change below, which causes a new layout, does not run
		// this again.
		PostDetailHeadView.contentTextOf(headView).getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (PostDetailHeadView.contentTextOf(headView).getLineCount() > 5) {
			// Index 4 is the fifth text line. If its last six characters form an emoji code, the
			// text is kept whole to the line end so the code is not split. Otherwise three
			// characters are dropped: with lineEnd 200, characters 0 to 196 remain, plus "...".
			int lineEnd = PostDetailHeadView.contentTextOf(headView).getLayout().getLineEnd(4);
			String temp = PostDetailHeadView.contentTextOf(headView).getText().subSequence(lineEnd - 6, lineEnd).toString();
			if (EmojiManager.getInstance().isEmojiCode(temp)) {
				temp = PostDetailHeadView.contentTextOf(headView).getText().toString().subSequence(0, lineEnd) + "...";
			} else {
				temp = PostDetailHeadView.contentTextOf(headView).getText().subSequence(0, lineEnd - 3) + "...";
			}
			// Cleared and then appended through EmojiManager.toSpannable, so emoji codes in the
			// cut text are converted again.
			PostDetailHeadView.contentTextOf(headView).setText("");
			PostDetailHeadView.contentTextOf(headView).append(
					EmojiManager.getInstance().toSpannable(headView.getContext(), temp));
		}
	}

}
