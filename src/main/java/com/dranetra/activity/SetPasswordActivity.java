/*
 * Screen that sets a new password or changes the current one. onCreate reads an optional phone
 * extra, then initViews inflates the layout and findView installs it, binds the fields, attaches
 * one text watcher to both inputs and fills the description and title; focus listeners are added
 * last. Confirm runs onFinished, which validates both inputs and stores the accepted value in pwd.
 * Only then is the dialog shown and submitPassword sends the value as the is_password field
 * through SaveMaterialTask to ApiConstants.editProfileUrl, with SetPasswordCallback receiving the
 * result. Typing hides the warning row, and focus changes swap the highlights of the two inputs.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.MyMaterialModel;

import unnamed.ApiConstants;
import unnamed.DialogManager;
import unnamed.SaveMaterialTask;
import unnamed.SetPasswordCallback;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class SetPasswordActivity  extends ActivityFrame implements View.OnFocusChangeListener {
    private EditText etPwd, etPwdCheck;
    /**
     * Both inputs share this single watcher, so an edit in either one hides the warning row.
     */
    private PasswordTextWatcher passwordWatcher;
    private TextView tvConfirm;
    private SaveMaterialTask request;  
    private ImageView ivPwd, ivPwdCheck; 
    private View lineViewPwd, lineViewPwdCheck;
    /**
     * Shown by validation failures with the text set in tvPwdWarn, and hidden again on any edit.
     */
    private RelativeLayout rlPwdWarn;
    private TextView tvPwdWarn;
    private TextView tvDesc;
    /**
     * Set only when onFinished accepts the inputs; it is the value submitPassword sends.
     */
    private String pwd = null;
    /**
     * Only the first input's length is compared. For example, "12345" in both fields fails with
     * the length error, while "123456" passes on to the equality check.
     */
    private int minLength = 6;
    private View rootView;
    /**
     * Comes from the bind_phone_number extra; findView falls back to UserManager when it is blank.
     */
    private String phone;

    @Override public void handleMessage(Message msg) {
    }

    @Override void onInitData() {
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("bind_phone_number");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInitData must run first so findView sees the extra phone, and the focus listeners need
        // the fields that initViews binds.
        onInitData();
        initViews();
        bindViews();
    }

    public void initViews() {
        rootView = getLayoutInflater().inflate(R.layout.activity_setpassword, null);
        findView(rootView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Sends a model with only the password field set, and the result goes to SetPasswordCallback.
     */
    public void submitPassword(String pwd) {
        request = new SaveMaterialTask(ApiConstants.editProfileUrl);
        MyMaterialModel models = new MyMaterialModel();
        models.setIs_password(pwd);
        request.setMaterial(models);
        request.setListener(new SetPasswordCallback(SetPasswordActivity.this));
        request.request();
    }

    void bindViews() {
        etPwd.setOnFocusChangeListener(this);
        etPwdCheck.setOnFocusChangeListener(this);
    }

    /**
     * Checks run in order and the first failure wins: either field empty shows a toast, a short
     * first entry shows the length warning, and unequal entries show the mismatch warning. For
     * example, "abcdef" and "abcdeg" pass the empty and length checks and end at the mismatch
     * warning. Every failure returns false.
     */
    public boolean onFinished() {
        boolean matched = false;
        String pwdString = etPwd.getText().toString();
        String pwdCheckString = etPwdCheck.getText().toString();
        if (pwdString == null || pwdString.length() == 0) {
            ToastUtil.showShortToast("密码不能为空");
            return matched;
        } else if (pwdCheckString == null || pwdCheckString.length() == 0) {
            ToastUtil.showShortToast("密码不能为空");
            return matched;
        } else if (pwdString.length() < minLength) {
            showLengthError();
            return matched;
        } else if (pwdString.equals(pwdCheckString)) {
            pwd = pwdCheckString;
            return true;
        } else {
            rlPwdWarn.setVisibility(View.VISIBLE);
            tvPwdWarn.setText(getResources().getText(R.string.setpassword_pwd_error));
            return matched;
        }
    }

    /**
     * With a null container nothing is bound, and the activity's fields stay null.
     */
    public void findView(View containerView) {
        if (containerView != null) {
            passwordWatcher = new PasswordTextWatcher();
            setFrameContent(containerView);
            etPwd = (EditText) containerView.findViewById(R.id.et_pwd);
            etPwd.addTextChangedListener(passwordWatcher);
            etPwdCheck = (EditText) containerView.findViewById(R.id.et_pwd_check);
            etPwdCheck.addTextChangedListener(passwordWatcher);
            tvConfirm = (TextView) containerView.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(this);
            ivPwd = (ImageView) containerView.findViewById(R.id.iv_pwd);
            ivPwdCheck = (ImageView) containerView.findViewById(R.id.iv_pwd_check);
            lineViewPwd = containerView.findViewById(R.id.view_line_pwd);
            lineViewPwdCheck = containerView.findViewById(R.id.view_line_pwd_check);
            rlPwdWarn = (RelativeLayout) containerView.findViewById(R.id.rl_pwd_warn);
            tvPwdWarn = (TextView) containerView.findViewById(R.id.tv_pwd_warn);
            tvDesc = (TextView) containerView.findViewById(R.id.tv_desc);
            // The extra takes priority; the stored user phone is used only when the extra is
            // blank.
            if (StringUtil.isBlank(phone)) {
                phone = UserManager.getInstance().getPhoneNumber();
            }
            if (StringUtil.isNotBlank(phone)) {
                String desc = "";
                desc = desc + "为手机号" + StringUtil.maskPhone(phone) + "设置新密码";
                tvDesc.setText(desc);
            } else {
                tvDesc.setText(getResources().getText(R.string.setpassword_pwd_desc));
            }
            // Runs after the views are bound; the title depends on whether a password is already
            // stored.
            onLoadData();
        }
    }

    /**
     * Only onTextChanged acts; the other callbacks are required by TextWatcher.
     */
    class PasswordTextWatcher implements TextWatcher {
        private PasswordTextWatcher() {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence pwd, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence password, int start, int before, int count) {
            hideWarning();
        }
    }

    private void hideWarning() {
        rlPwdWarn.setVisibility(View.INVISIBLE);
    }

    private void showLengthError() {
        rlPwdWarn.setVisibility(View.VISIBLE);
        tvPwdWarn.setText(getResources().getText(R.string.login_pwd_lenght_error));
    }

    private void unhighlightPwdCheck() {
        ivPwdCheck.setImageResource(R.drawable.login_lock_nor);
        lineViewPwdCheck.setBackgroundColor(getResources().getColor(R.color.register_view_line_nor));
    }

    private void highlightPwd() {
        ivPwd.setImageResource(R.drawable.register_psw_highlight);
        lineViewPwd.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
    }

    private void unhighlightPwd() {
        ivPwd.setImageResource(R.drawable.login_lock_nor);
        lineViewPwd.setBackgroundColor(getResources().getColor(R.color.register_view_line_nor));
    }

    private void highlightPwdCheck() {
        ivPwdCheck.setImageResource(R.drawable.register_psw_highlight);
        lineViewPwdCheck.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
    }

    /**
     * A stored password means the user is changing it, otherwise setting one for the first time,
     * and this picks the title.
     */
    @Override public void onLoadData() {
        if (StringUtil.isNotBlank(UserManager.getInstance().getPassword())) {
            titleText.setText(R.string.change_password);
        } else {
            titleText.setText(R.string.setpwd);
        }
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }

    @Override 
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.bt_left:
                    finish();
                    break;
                case R.id.tv_confirm:
                    // The dialog is shown and the request sent only after validation has stored
                    // pwd.
                    if (onFinished()) {
                        DialogManager.getInstance().show(this);
                        submitPassword(pwd);
                    }
                    break;
            }
        }
    }

    /**
     * Only focus gain matters: the focused input is highlighted, and the other loses its highlight
     * only if its trimmed text is blank. For example, with "abc" in the first field, moving focus
     * to the check field leaves both highlighted.
     */
    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (v == etPwd) {
            if (hasFocus) {
                highlightPwd();
                String pwdCheck = etPwdCheck.getText().toString().trim();
                if (StringUtil.isBlank(pwdCheck)) {
                    unhighlightPwdCheck();
                } else if (pwdCheck.length() <= 0) {
                    unhighlightPwdCheck();
                }
            }
        } else if (v != etPwdCheck) {
        } else {
            if (hasFocus) {
                highlightPwdCheck();
                String pwd = etPwd.getText().toString().trim();
                if (StringUtil.isBlank(pwd)) {
                    unhighlightPwd();
                } else if (pwd.length() <= 0) {
                    unhighlightPwd();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("SetPasswordActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("SetPasswordActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
