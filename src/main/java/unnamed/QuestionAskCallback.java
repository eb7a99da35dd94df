/*
 * Result handler for the ask-again request. It is built with the model class to parse into and
 * with the sent text, which it keeps but does not read here. Both paths dismiss the loading dialog
 * before anything else.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.QuestionCompleteFragment;
import com.dranetra.model.QuestionAskModel;

/**
 * Ask-again of the answered page: on success the detail reloads; a failure shows its message.
 */
public class QuestionAskCallback extends QuestionAskTask {
    final QuestionCompleteFragment fragment;
    final String text;

    public QuestionAskCallback(QuestionCompleteFragment fragment, Class<QuestionAskModel> modelClass, String text) {
        super(modelClass);
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    protected void onParsed(QuestionAskModel result) {
        DialogManager.getInstance().dismiss();
        // Skipped when the fragment has left its activity, since reloadQuestion needs the host.
        if (fragment.getActivity() != null) {
            QuestionDetailActivity.reloadQuestion((QuestionDetailActivity) fragment.getActivity());
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "发送失败" : msg);
    }
}
