/*
 * Lets the user edit a question text and search again. onCreate sets the title bar, then initViews
 * loads the "txt" extra into the input with the cursor at the end. initViews also posts a delayed
 * message, and its handler forces the soft keyboard open. Confirming posts a SearchTriggerEvent,
 * starts SearchResultsActivity with type 3 and the edited text, and then finishes this screen. The
 * back button only finishes.
 */
package com.dranetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import de.greenrobot.event.EventBus;

import unnamed.SearchTriggerEvent;
import unnamed.ToastUtil;
import unnamed.QuestionTextWatcher;

public class ActivityEditQuestion extends ActivityFrame {


    private EditText questionInput;

    private TextView tipView;

    /**
     * The watcher is given this activity and can reach tipView through getTipView.
     */
    TextWatcher textWatcher = new QuestionTextWatcher(this);

    String questionText;

    public void initViews() {
        View view = getLayoutInflater().inflate(R.layout.layout_text_search, null);
        setFrameContent(view);

        questionInput =(EditText) view.findViewById(R.id.et_question);
        questionInput.requestFocus();

        questionInput.addTextChangedListener(textWatcher);
        tipView =(TextView) view.findViewById(R.id.tv_tip_input);
        questionInput.setFocusable(true);
        questionInput.setLongClickable(true);

        if (null != getIntent()) {
            questionText = getIntent().getStringExtra("txt");
            questionInput.setText(questionText);

            // Placing the selection at text.length() puts the cursor after the last character; for
            // a 12-character question it sits at index 12.
            CharSequence text = questionInput.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable)text;
                Selection.setSelection(spanText, text.length());
            }

        } else {
            ToastUtil.showThrottledToast("错误：文字为空", 1000);
        }

        // The keyboard is opened from handleMessage after a 100 ms delay, not directly here.
        getFrameHandler().sendEmptyMessageDelayed(100, 100L);
    }

    public static TextView getTipView(ActivityEditQuestion activityEditQuestion) {
        return activityEditQuestion.tipView;
    }

    @Override
    public void handleMessage(Message msg) {
        /* 打开输入法 */
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // msg.what is not checked, so every message on the frame handler opens the keyboard.
        inputMgr.showSoftInput(questionInput, InputMethodManager.SHOW_FORCED);
    }

    @Override
    void onInitData() {
    }

    @Override
    public void onLoadData() {
        rightText.setText("确定");
        setTitle("修改题目");
    }

    /**
     * 用修改后的题目重新搜索
     */
    public void bindViews() {
        try {
            // The event is posted before the new results screen starts.
            EventBus.getDefault().post(new SearchTriggerEvent());

            Intent intent = new Intent();
            intent.setClass(this, SearchResultsActivity.class);
            intent.putExtra("type", 3);
            // The text goes out under the key "TXT", while initViews reads the incoming text from
            // "txt".
            intent.putExtra("TXT", questionInput.getText().toString());
            startActivity(intent);
            // Finishing here means going back from the results screen skips this editor.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFinished() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the confirm and back buttons are handled, and super.onClick is not called.
        if (view == rightText) {
            bindViews();
        }
        if (view == leftButton) {
            onFinished();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is set before the content view is built.
        onLoadData();
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
