/*
 * Edits a circle's rules: onCreate takes circle_id from the intent and builds a text field plus a
 * commit button in the title bar. submitRule runs the check and the submission. Trimmed empty text
 * shows a toast; otherwise a progress dialog is shown and CircleRuleSubmitRequest is sent with the
 * circle id, an empty string and the text.
 */
package com.dranetra.circle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;

import unnamed.CircleRuleSubmitRequest;
import unnamed.DialogManager;
import unnamed.RuleSubmitClickListener;
import unnamed.ToastUtil;

public class CircleRuleEditActivity extends ActivityFrame {
    private String circleId;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleId = getIntent().getStringExtra("circle_id");
        initViews();
    }

    public void initViews() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_circle_rule_edit, null);
        setFrameContent(contentView);
        titleText.setText(R.string.circle_rule_edit);
        rightText.setText(R.string.commit);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new RuleSubmitClickListener(this));
        contentEdit = (EditText) contentView.findViewById(R.id.edit_content);
    }

    private void bindViews() {
        // Because of the trim, text made only of spaces or line breaks is rejected as empty and
        // the trimmed text is what gets sent.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("内容不能为空");
        } else {
            DialogManager.getInstance().show(this);
            new CircleRuleSubmitRequest(this, circleId, "", content).request();
        }
    }

    /**
     * Static entry point that runs the private check-and-submit step from outside the class.
     */
    public static void submitRule(CircleRuleEditActivity activity) {
        activity.bindViews();
    }
}
