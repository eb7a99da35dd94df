package unnamed;

import android.content.Intent;

import com.dranetra.fragments.QuestionSolvingFragment;
import com.dranetra.views.QuestionInputView;

/**
 * Follow-up input of the solving page: text goes out at once, a recording is uploaded first, a
 * photo is taken through the camera (request code 1, read in onActivityResult).
 */
public class QuestionSolvingInputListener implements QuestionInputView.InputViewListener {
    final QuestionSolvingFragment fragment;

    public QuestionSolvingInputListener(QuestionSolvingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextSubmit(String text) {
        DialogManager.getInstance().show(fragment.getActivity());
        QuestionSolvingFragment.submitAskAgain(fragment, text, "", "");
    }

    @Override
    public void onVoiceSubmit(String path) {
        QuestionSolvingFragment.submitVoiceOf(fragment, path);
    }

    @Override
    public void onPhotoClick() {
        Intent intent = new Intent("dranetra.action.camera.student");
        intent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));
        fragment.startActivityForResult(intent, 1);
    }
}
