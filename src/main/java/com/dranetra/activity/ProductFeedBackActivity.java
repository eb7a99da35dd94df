/*
 * Sends free-text product feedback. A counter tracks the question's length as the user types, and
 * the submit button sends the text with feedback type "3" once the text is non-empty. Both
 * outcomes of the request open a message dialog whose dismissal finishes the activity. The static
 * accessors expose the private fields and methods to other classes of this screen.
 */
package com.dranetra.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.R;

import java.util.List;

import unnamed.DeviceUtils2;
import unnamed.FeedbackSubmitRequest;
import unnamed.DialogManager;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 描述：意见反馈
 */
public class ProductFeedBackActivity extends ActivityFrame {
    private TextView inputNumberView;
    private EditText questionEdit;
    private Dialog dialog;

    // Accessors used by other classes of this screen
    public static TextView getInputNumberView(ProductFeedBackActivity activity) {
        return activity.inputNumberView;
    }

    public static void accessShowMessageDialog(ProductFeedBackActivity activity, String title) {
        activity.showMessageDialog(title);
    }

    public static void accessValidateAndSubmit(ProductFeedBackActivity activity) {
        activity.validateAndSubmit();
    }

    public static void accessSendFeedbackRequest(ProductFeedBackActivity activity) {
        activity.sendFeedbackRequest();
    }

    public static Dialog getDialog(ProductFeedBackActivity activity) {
        return activity.dialog;
    }

    /**
     * If inflation yields null, binding is skipped, but the title bar is still set up.
     */
    public void initView() {
        final View contentView = getLayoutInflater().inflate(R.layout.activity_product_feedback, null);

        if (contentView != null) {
            setFrameContent(contentView);
            bindViews(contentView);
        }
        initTitleBar();
    }

    private void bindViews(View contentView) {
        questionEdit = (EditText) contentView.findViewById(R.id.et_question);
        inputNumberView = (TextView) contentView.findViewById(R.id.tv_input_number);
        // Updates the counter after each edit; "你好a" shows 3, since it counts UTF-16 chars.
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String question = s.toString();
                inputNumberView.setText(String.valueOf(question.length()));
            }
        });
        TextView submitView = (TextView) contentView.findViewById(R.id.tv_feedback_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    /**
     * The only check is that the text is not empty. There is no upload step, so the request goes
     * out right after the DialogManager dialog is shown.
     */
    private void validateAndSubmit() {
        if (StringUtil.isEmpty(questionEdit.getText().toString())) {
            ToastUtil.showShortToast(getResources().getString(R.string.suggest_is_null_warn));
        } else {
            DialogManager.getInstance().show(ProductFeedBackActivity.this);
            sendFeedbackRequest();
        }
    }

    private void sendFeedbackRequest() {
        FeedbackSubmitRequest request = new FeedbackSubmitRequest() {

            @Override
            public void onSuccess(List list, int total, int page_count) {
                showMessageDialog("意见反馈提交成功");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showMessageDialog("意见反馈提交失败，请重试");
            }
        };
        // Only the type and content are set: no function tag, pictures or nickname.
        request.setFeedbackType("3");
        request.setContent(questionEdit.getText().toString());
        request.request();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitle(getString(R.string.feed_back_product));
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData from ActivityFrame runs before the views are built by initView.
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * 打开消息提示Dialog
     */
    private void showMessageDialog(String title) {
        // Any dismissal, including the button's, finishes the activity. Touches outside cannot
        // close the dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_default1, null);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        contentView.setText(title);
        TextView submitView = (TextView) view.findViewById(R.id.tv_submit);
        submitView.setText("知道啦");
        dialog = DeviceUtils2.showViewDialog(ProductFeedBackActivity.this, view);
        dialog.setCanceledOnTouchOutside(false);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ProductFeedBackActivity.this.finish();
            }
        });
    }
}
