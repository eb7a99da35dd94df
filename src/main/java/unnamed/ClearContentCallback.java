/*
 * Completion handler for an UploadUrlTask on the question-solving screen. On a result it ignores
 * the value, closes the dialog, posts a BalanceUpdateEvent and empties the content field. On
 * failure it closes the dialog and toasts the message, or an "operation failed" text if the
 * message is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.fragments.QuestionSolvingFragment;

import de.greenrobot.event.EventBus;

public class ClearContentCallback extends UploadUrlTask {
    public ClearContentCallback(QuestionSolvingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResult(Object result) {
        DialogManager.getInstance().dismiss();
        EventBus.getDefault().post(new BalanceUpdateEvent());
        QuestionSolvingFragment.getInputView(fragment).getContentEditText().setText("");
    }

    @Override
    protected void onFailure(String message, int code) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作失败" : message);
    }

    final QuestionSolvingFragment fragment;
}
