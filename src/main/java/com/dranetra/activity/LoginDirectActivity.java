/*
 * Password login screen for a phone number passed in by the caller. onCreate first calls
 * initViews(), which inflates the layout into the base frame, finds the controls, sets the title
 * and enables the confirm button. bindViews then attaches the clicks and onInitData fills in the
 * phone number. On confirm, a valid password starts a LoginTask; an invalid one shows the warning
 * row and hides the forgot-password link. PwdTextWatcher restores both once the input reaches six
 * characters.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import unnamed.InputValidator;
import unnamed.LoginTask;
import unnamed.SafeUtils;
import unnamed.StringUtil;

/**
 * 直接登录界面
 * 
 */
public class LoginDirectActivity extends ActivityFrame {

    /**
     * Display-only copy of the number from the intent. Login uses the phone field, not this text.
     */
    private TextView phoneText;
    private EditText pwdEdit;
    private TextView forgetPwdText;
    private TextView confirmText;//登录按钮
    private ImageView pwdIcon;
    private View lineView;
    private TextView pwdWarnText;
    private RelativeLayout pwdWarnLayout;
    /**
     * Phone number from the "Intent_Phone" extra. Login is refused while it is blank.
     */
    private String phone;

    /**
     * Finds every control under the inflated root. The password field gets focus and the watcher,
     * and the warning text is preset here so later code only changes visibility.
     */
    private void initViews(View viewRoot) {
        this.phoneText = (TextView) viewRoot.findViewById(R.id.tv_phone);
        this.forgetPwdText = (TextView) viewRoot.findViewById(R.id.tv_forget_pwd);
        this.confirmText = (TextView) viewRoot.findViewById(R.id.tv_confirm);
        this.pwdEdit = (EditText) viewRoot.findViewById(R.id.et_pwd);
        this.pwdEdit.addTextChangedListener(new PwdTextWatcher());
        this.pwdEdit.requestFocus();
        this.pwdWarnLayout = (RelativeLayout) viewRoot.findViewById(R.id.rl_pwd_warn);
        this.pwdWarnText = (TextView) viewRoot.findViewById(R.id.tv_pwd_warn);
        this.pwdWarnText.setText(getResources().getText(R.string.login_pwd_lenght_error));
        this.lineView = viewRoot.findViewById(R.id.view_line);
        this.pwdIcon = (ImageView) viewRoot.findViewById(R.id.iv_pwd);
    }

    // 绑定控件事件
    private void bindViews() {
        leftButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
    }

    // 启用登录按钮
    private void onFinished() {
        this.confirmText.setClickable(true);
        this.confirmText.setBackgroundResource(R.drawable.tv_selector_commit_bg);
    }

    // 从一个Layout XML文件中实例化一个视图
    public void initViews() {
        View viewContent = getLayoutInflater().inflate(R.layout.activity_logindirect, null);
        if (viewContent != null) {
            setFrameContent(viewContent);
            initViews(viewContent);
            onLoadData();
            this.pwdWarnLayout.setVisibility(View.INVISIBLE);
            this.lineView.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
            this.pwdIcon.setImageResource(R.drawable.register_psw_highlight);
            this.forgetPwdText.setVisibility(View.VISIBLE);
            onFinished();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        default:
            break;
        }

    }

    /**
     * Runs after initViews in onCreate because it writes into phoneText.
     */
    @Override
    void onInitData() {
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("Intent_Phone");
            if (StringUtil.isNotBlank(phone)) {
                phoneText.setText(phone);
            }
        }
    }

    @Override
    public void onLoadData() {
        this.titleText.setText(getString(R.string.logindirect_title));
        this.rightText.setVisibility(View.INVISIBLE);
        this.titleDivider.setVisibility(View.INVISIBLE);
    }

    // 直接登录处理点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_left:
            finish();
            break;
        case R.id.tv_confirm:
            SafeUtils.hideKeyboard(LoginDirectActivity.this);
            // Both the check and the request use the trimmed text, so leading or trailing spaces
            // are never sent. The password rule itself lives in InputValidator; the watcher below
            // only tests length.
            if (StringUtil.isNotBlank(phone) && InputValidator.isValidPassword(pwdEdit.getText().toString().trim())) {// 验证密码合法性
                LoginTask loginTask = new LoginTask(LoginDirectActivity.this);
                loginTask.setUserAccount(phone);
                loginTask.setPassword(pwdEdit.getText().toString().trim());
                loginTask.request();
            } else {
                pwdWarnLayout.setVisibility(View.VISIBLE);
                forgetPwdText.setVisibility(View.INVISIBLE);
            }
            break;

        case R.id.tv_forget_pwd:
            Intent intent = new Intent(LoginDirectActivity.this, ForgetPwdActivity.class);
            startActivity(intent);
            // This screen is finished after opening password recovery, so pressing back does not
            // return here.
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindViews();
        onInitData();
    }

    /**
     * Umeng page and session tracking. onPageEnd here pairs with onPageStart in onResume under the
     * same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        // IMPORTANT: 友盟统计代码，页面统计
        MobclickAgent.onPageEnd("LoginDirectActivity");
        // IMPORTANT: 页面结束
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // IMPORTANT: 友盟统计代码，页面统计
        MobclickAgent.onPageStart("LoginDirectActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    class PwdTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field directly instead of the callback text. Once the trimmed
            // password reaches 6 characters, typing resets the warning and link.
            if (pwdEdit.getText().toString().trim().length() >= 6) {
                pwdWarnLayout.setVisibility(View.INVISIBLE);
                forgetPwdText.setVisibility(View.VISIBLE);
            }
        }
    }
}
