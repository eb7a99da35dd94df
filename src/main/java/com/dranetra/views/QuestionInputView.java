/*
 * Bottom input bar of a question screen. Each constructor inflates the bar's layout and wires
 * click handlers for the ask-again, my-questions, ask-teacher, keyboard, voice, photo and reply
 * controls. Clicks switch the bar between a text-entry mode and a hold-to-record mode. Text edits
 * and recording touches go to helper objects that are given this view, and static accessors expose
 * its private widgets and listener. Photo requests and text submissions go out through
 * InputViewListener; the question model, the recording overlay views and that listener stay null
 * until their setters run.
 */
package com.dranetra.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.AskTeacherActivity;
import com.dranetra.activity.MyQuestionListActivity;
import com.dranetra.model.QuestionDetailModel;

import unnamed.QuestionInputTextWatcher;
import unnamed.QuestionRecordingCallback;
import unnamed.SoftInputManager;

public class QuestionInputView extends RelativeLayout implements View.OnClickListener {
    /**
     * Callbacks to the host; the calls made from onClick check for null first, so without a
     * listener the photo and reply buttons only log their analytics event.
     */
    public interface InputViewListener {
        void onTextSubmit(String text);

        void onVoiceSubmit(String path);

        void onPhotoClick();
    }

    private View askTeacherView;
    private View askAgainView;
    private ImageView keyboardImage;
    private ImageView voiceImage;
    private ImageView photoImage;
    private View recordingView;
    private View recordingUpCancelView;
    private TextView replyText;
    private EditText contentEditText;
    private RecordingTextView recordingTextView;
    private AnimationDrawable recordingAnimation;

    private QuestionDetailModel questionModel;

    private InputViewListener inputViewListener;

    public QuestionInputView(Context context) {
        super(context);
        initView(context);
    }

    public QuestionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuestionInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and then added, so the inflater does not apply
        // the root's XML layout parameters; every child lookup goes through the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.questiondeatil_bottom, null);
        addView(view);
        askTeacherView = view.findViewById(R.id.ll_askteacher);
        keyboardImage = (ImageView) view.findViewById(R.id.iv_keyboard);
        voiceImage = (ImageView) view.findViewById(R.id.iv_voice);
        contentEditText = (EditText) view.findViewById(R.id.et_reply);
        photoImage = (ImageView) view.findViewById(R.id.iv_photo);
        replyText = (TextView) view.findViewById(R.id.tv_rply);
        askAgainView = view.findViewById(R.id.ll_wairseized);
        recordingTextView = (RecordingTextView) view.findViewById(R.id.tv_pre_speark);

        askTeacherView.setOnClickListener(this);
        keyboardImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        replyText.setOnClickListener(this);

        // These two containers are given listeners but not kept as fields, because onClick
        // identifies them by id.
        view.findViewById(R.id.rl_askagain).setOnClickListener(this);
        view.findViewById(R.id.rl_myquestion).setOnClickListener(this);

        // Text changes and recording touches are handled by separate objects that receive this
        // view.
        contentEditText.addTextChangedListener(new QuestionInputTextWatcher(this));

        recordingTextView.setOnTextViewTouchListener(new QuestionRecordingCallback(this));
    }

    public View getAskAgainView() {
        return askAgainView;
    }

    public View getAskTeacherView() {
        return askTeacherView;
    }

    public EditText getContentEditText() {
        return contentEditText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_askagain:
                // The analytics event depends only on whether the model has a non-null photo list;
                // a missing model or content counts as the plain question case. Either way the ask
                // screen is opened.
                if (questionModel != null && questionModel.questionContent != null
                        && questionModel.questionContent.photolist != null) {
                    MobclickAgent.onEvent(getContext(), "checkhomework-again");
                } else {
                    MobclickAgent.onEvent(getContext(), "question_again");
                }
                getContext().startActivity(new Intent(getContext(), AskTeacherActivity.class));
                break;

            case R.id.rl_myquestion:
                // Only the photo-list case logs an event here, and the list screen is always
                // started with the argument 1.
                if (questionModel != null && questionModel.questionContent != null
                        && questionModel.questionContent.photolist != null) {
                    MobclickAgent.onEvent(getContext(), "checkhomework-myquestion");
                }
                MyQuestionListActivity.start(getContext(), 1);
                break;

            case R.id.ll_askteacher://点击进入提问页
                getContext().startActivity(new Intent(getContext(), AskTeacherActivity.class));
                break;

            case R.id.iv_keyboard://键盘输入
                // Switches to text mode: the edit box is shown and focused. The right-hand control
                // depends on the current text, e.g. three spaces trim to empty and show the photo
                // button, while ok shows the reply button.
                keyboardImage.setVisibility(View.GONE);
                recordingTextView.setVisibility(View.GONE);
                voiceImage.setVisibility(View.VISIBLE);
                contentEditText.setVisibility(View.VISIBLE);
                contentEditText.requestFocus();

                String contentText = contentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(contentText)) {
                    replyText.setVisibility(View.GONE);
                    photoImage.setVisibility(View.VISIBLE);
                } else {
                    replyText.setVisibility(View.VISIBLE);
                    photoImage.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_voice://语音回复
                // Switches to voice mode: the typed text is discarded, the record area and photo
                // button are shown, and the soft keyboard is hidden through the clicked view.
                MobclickAgent.onEvent(getContext(), "question_voice");
                voiceImage.setVisibility(View.GONE);
                contentEditText.clearFocus();
                contentEditText.setVisibility(View.GONE);
                replyText.setVisibility(View.GONE);
                contentEditText.setText("");
                keyboardImage.setVisibility(View.VISIBLE);
                photoImage.setVisibility(View.VISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);

                SoftInputManager.getInstance(getContext()).hideKeyboard(v);
                break;

            case R.id.iv_photo://图片回复
                MobclickAgent.onEvent(getContext(), "question_image");
                if (inputViewListener != null) {
                    inputViewListener.onPhotoClick();
                }
                break;

            case R.id.tv_rply://文字回复
                MobclickAgent.onEvent(getContext(), "question_textsubmit");
                if (inputViewListener != null) {
                    // The submitted text is trimmed of leading and trailing whitespace.
                    inputViewListener.onTextSubmit(contentEditText.getText().toString().trim());
                }
                break;
        }
    }

    public void setModel(QuestionDetailModel model) {
        questionModel = model;
    }

    public void setOnInputViewListener(InputViewListener listener) {
        inputViewListener = listener;
    }

    public void setRecordingUpCancelView(View upCancelView) {
        recordingUpCancelView = upCancelView;
    }

    public void setRecordingView(View recordingView) {
        // The given view must contain iv_recording_anim with an AnimationDrawable background, or
        // the lookup or cast throws; the drawable is kept so getRecordingAnimation can return it.
        this.recordingView = recordingView;
        ImageView animImage = (ImageView) recordingView.findViewById(R.id.iv_recording_anim);
        recordingAnimation = (AnimationDrawable) animImage.getBackground();
    }

    /**
     * Static accessors expose private widgets and the listener to code outside the class; the
     * recording views and animation are null until setRecordingView and setRecordingUpCancelView
     * have run.
     */
    public static EditText getEditText(QuestionInputView inputView) {
        return inputView.contentEditText;
    }

    public static TextView getReplyText(QuestionInputView inputView) {
        return inputView.replyText;
    }

    public static ImageView getPhotoImage(QuestionInputView inputView) {
        return inputView.photoImage;
    }

    public static View getRecordingView(QuestionInputView inputView) {
        return inputView.recordingView;
    }

    public static View getRecordingUpCancelView(QuestionInputView inputView) {
        return inputView.recordingUpCancelView;
    }

    public static RecordingTextView getRecordingTextView(QuestionInputView inputView) {
        return inputView.recordingTextView;
    }

    public static AnimationDrawable getRecordingAnimation(QuestionInputView inputView) {
        return inputView.recordingAnimation;
    }

    public static InputViewListener getInputViewListener(QuestionInputView inputView) {
        return inputView.inputViewListener;
    }

}
