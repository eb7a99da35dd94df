package unnamed;

import android.content.Intent;

import com.dranetra.fragments.QuestionCompleteFragment;

import java.io.File;
import java.io.IOException;

import com.dranetra.views.QuestionInputView;

/**
 * Ask-again input of the answered page: text goes as it is, a recording as Base64, a photo is
 * taken through the camera (request code 1, read in onActivityResult).
 */
public class QuestionCompleteInputListener implements QuestionInputView.InputViewListener {
    final QuestionCompleteFragment fragment;

    public QuestionCompleteInputListener(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextSubmit(String text) {
        QuestionCompleteFragment.submitAnswerPartsOf(fragment, text, "", "");
    }

    @Override
    public void onVoiceSubmit(String path) {
        try {
            QuestionCompleteFragment.submitAnswerPartsOf(fragment, "", "",
                    Base642.encode(CommonUtil.readFileBytes(new File(path))));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhotoClick() {
        Intent intent = new Intent("dranetra.action.camera.student");
        intent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));
        fragment.startActivityForResult(intent, 1);
    }
}
