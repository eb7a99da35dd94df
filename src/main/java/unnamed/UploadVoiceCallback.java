/*
 * Completion handler for a voice upload on the question-solving screen.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.fragments.QuestionSolvingFragment;

public class UploadVoiceCallback extends VoiceUploadTask {
    public UploadVoiceCallback(QuestionSolvingFragment fragment, String filePath, String token){
        super(filePath,token);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(Object result) {
        // A non-empty URL goes to submitAskAgain as the second argument with the other two empty,
        // and the dialog is not closed here; an empty result only closes it.
        if(result != null && !TextUtils.isEmpty((String)result)){
            String url = (String)result;
            QuestionSolvingFragment.submitAskAgain(fragment,"",url,"");
        }else{
            DialogManager.getInstance().dismiss();
        }
    }

    @Override
    protected void onFailure(String message, int code) {
        // On failure the message is toasted, or a voice-upload-failed text if it is empty.
        DialogManager.getInstance().dismiss();
        ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "传语音失败" : message);
    }

    final QuestionSolvingFragment fragment;
}
