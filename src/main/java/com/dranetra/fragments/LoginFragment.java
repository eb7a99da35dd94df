/*
 * Drives the phone-and-password login form plus QQ and WeChat login buttons. onActivityCreated
 * binds the views and listeners, after which submitLogin checks the phone number and then the
 * password before starting a LoginTask and showing the shared progress dialog. The task's reply
 * reaches onSuccess or onError, which dismiss that dialog and map the server message to the phone
 * or password warning. The InputWatcher hides both warnings on every keystroke, and focus changes
 * switch the icon and underline colour of each field. A QQ result that returns through
 * onActivityResult is handed to the Tencent SDK with the QqLoginListener field.
 */
package com.dranetra.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ForgetPwdActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.views.PhoneEditText;

import unnamed.ApiConstants;
import unnamed.QqLoginListener;
import unnamed.ResultCallback;
import unnamed.LoginTask;
import unnamed.AppLog;
import unnamed.DialogManager;
import unnamed.QqLoginManager;
import unnamed.InputValidator;
import unnamed.ErrorMessages;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.WxLoginHelper;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment implements ResultCallback, View.OnFocusChangeListener
{
    private PhoneEditText phoneEdit;
    private EditText pwdEdit;
    private TextView forgetPwdText;
    private TextView confirmText;
    private TextView qqText;
    private TextView wxText;
    private ImageView phoneIcon;
    private ImageView pwdIcon;

    private View phoneLine;
    private View pwdLine;

    private RelativeLayout pwdWarnLayout;
    private TextView pwdWarnText;

    private RelativeLayout phoneWarnLayout;
    private TextView phoneWarnText;

    private View rootView;
    /**
     * One watcher shared by both fields, so typing in either one clears the warnings of both.
     */
    InputWatcher inputWatcher = new InputWatcher();
    /**
     * Kept as a field so the same listener gets the QQ result that onActivityResult forwards.
     */
    IUiListener uiListener = new QqLoginListener(LoginFragment.this);

    /************************************************* 回调 ************************************************/
    class InputWatcher implements TextWatcher
    {
        private InputWatcher()
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Both warnings are hidden, not only the one for the edited field, so every edit
            // starts the form fresh.
            hidePwdError();
            hidePhoneError();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        try
        {
            // Binding comes first since onFragmentReady attaches listeners to the views it finds;
            // any failure here is only logged, which can leave the form without handlers.
            onFragmentPreload();
            onFragmentReady();
            onFragmentPostLoad();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only this request and result code pair is forwarded to the Tencent SDK; every result
        // still reaches the superclass after it.
        if (requestCode == 10100 && resultCode == 10101)
        {
            Tencent.handleResultData(data, uiListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        if (v == qqText)
        {
            // With no network a throttled toast is shown instead of starting QQ login, but the
            // analytics event below is recorded in both cases.
            if (!CommonUtil.isNetworkAvailable(getActivity()))
            {
                ToastUtil.showThrottledToast("网络不可用~", 1000);
            }
            else
            {
                QqLoginManager.create(getActivity()).login();
            }

            MobclickAgent.onEvent(getActivity(), "login_QQ");
        }
        else if (v == wxText)
        {
            if (!CommonUtil.isNetworkAvailable(getActivity()))
            {
                ToastUtil.showThrottledToast("网络不可用~", 1000);
            }
            else
            {
                // The WeChat path follows the same network check and always records its analytics
                // event as well.
                WxLoginHelper loginHelper = new WxLoginHelper(getActivity());
                loginHelper.login();
            }

            MobclickAgent.onEvent(getActivity(), "login_weixin");
        }
        else
        {
            switch (v.getId())
            {
                case R.id.tv_forget_pwd:
                    openForgetPwd();
                    break;

                case R.id.tv_confirm:
                    // The submit event is logged even when validation stops the request before it
                    // is sent.
                    submitLogin();
                    MobclickAgent.onEvent(getActivity(), "login_submit");
                    break;

                default:
                    break;
            }
        }
    }

    /************************************************* 初始化 ************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fm_login, null);
        return rootView;
    }

    @Override
    public void onError(Exception error)
    {
        // A failed request shows the network-busy text under the password field, not as a toast.
        DialogManager.getInstance().dismiss();
        showPwdError(getResources().getText(R.string.toast_network_busy).toString());
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (v == phoneEdit)
        {
            if (hasFocus)
            {
                showPhoneFocus();
                String pwd = pwdEdit.getText().toString().trim();
                
                // When the password field has text its style is left as it is; only an empty field
                // is dimmed.
                if (!StringUtil.isBlank(pwd) && pwd.length() > 0)
                {
                }
                else
                {
                    showPwdBlur();
                }
            }
        }
        else if (v == pwdEdit)
        {
            if (hasFocus)
            {
                showPwdFocus();
                String phone = phoneEdit.getPhoneNumber();
                
                // Same rule for the phone field: its style only drops back to the dimmed look
                // while it is empty.
                if (!StringUtil.isBlank(phone) && phone.length() > 0)
                {
                }
                else
                {
                    showPhoneBlur();
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("LoginFragment");
    }

    @Override
    public <T> void onSuccess(T response, int action)
    {
        switch (action)
        {
            // 提交登录接口
            case 1:
                try
                {
                    // A failure while handling the reply, such as a response that is not a String,
                    // shows the network-busy text under the password field.
                    handleResponse(response);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    showPwdError(getResources().getText(R.string.toast_network_busy).toString());
                }
                finally
                {
                    // The finally block dismisses the dialog on both outcomes, and the return
                    // below skips the second dismiss at the end of the method.
                    DialogManager.getInstance().dismiss();
                }

                return;

            default:
                break;
        }
        
        DialogManager.getInstance().dismiss();
    }

    private <T> void handleResponse(T response)
    {
        // A reply equal to ApiConstants.zeroString returns with no warning shown.
        if (ApiConstants.zeroString.equals(response))
        {
            return;
        }

        String responseString = (String)response;
        // The raw reply is turned into a user message, which is then sorted by keyword to decide
        // which field shows it.
        String msg = ErrorMessages.getMessage(responseString);
        AppLog.logDebug("LoginFragment", " loginTask response msg:" + msg);

        // Account keywords are checked first, so a message matching both kinds appears under the
        // phone field; one matching neither is not shown at all.
        if (InputValidator.containsAccountKeyword(msg))
        {
            showPhoneError(msg);
        }
        else if (InputValidator.containsPasswordKeyword(msg))
        {
            showPwdError(msg);
        }
    }

    @Override
    void onFragmentPreload()
    {
        bindViews();
    }

    @Override
    void onFragmentPostLoad()
    {
    }

    @Override
    public void onFragmentReady()
    {
        // The QQ and WeChat buttons get their listeners in bindViews instead, so only these four
        // are attached here.
        confirmText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        pwdEdit.setOnFocusChangeListener(this);
    }

    /************************************************* 功能 *************************************************/
    private void submitLogin()
    {
        String userAccount = phoneEdit.getPhoneNumber();
        String pwd = pwdEdit.getText().toString().trim();

        // Phone length is checked before the password, so at most one warning appears per attempt.
        if (!InputValidator.isPhoneLengthValid(userAccount))
        {
            String msg = getString(R.string.login_phone_error);
            showPhoneError(msg);
        }
        else if (!InputValidator.isValidPassword(pwd))
        {
            String msg = getString(R.string.login_pwd_lenght_error);
            showPwdError(msg);
        }
        else
        {
            // Reached only after both checks pass; the phone number from getPhoneNumber is sent as
            // the account.
            startLogin(userAccount, pwd);
        }
    }

    private void showPhoneFocus()
    {
        phoneIcon.setImageResource(R.drawable.register_phone_highlight);
        phoneLine.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
    }

    private void showPhoneBlur()
    {
        phoneIcon.setImageResource(R.drawable.login_phone_dark);
        phoneLine.setBackgroundColor(getResources().getColor(R.color.register_view_line_nor));
    }

    private void showPwdFocus()
    {
        pwdIcon.setImageResource(R.drawable.register_psw_highlight);
        pwdLine.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
    }

    private void showPwdBlur()
    {
        pwdIcon.setImageResource(R.drawable.login_lock_nor);
        pwdLine.setBackgroundColor(getResources().getColor(R.color.register_view_line_nor));
    }

    private void startLogin(String account, String pwd)
    {
        LoginTask loginTask = new LoginTask(getActivity());
        loginTask.setAction(1);
        loginTask.setUserAccount(account);
        loginTask.setPassword(pwd);
        // The dialog is shown before the request is sent; onSuccess and onError both dismiss it.
        DialogManager.getInstance().show(getActivity());
        loginTask.setOnResponseListener(this);
        loginTask.request();
    }

    private void openForgetPwd()
    {
        startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
    }

    public void showPhoneError(String msg)
    {
        // The warning row is shown even for a blank message, in which case it keeps whatever text
        // it had before.
        phoneWarnLayout.setVisibility(View.VISIBLE);

        if (StringUtil.isNotBlank(msg))
        {
            phoneWarnText.setText(msg);
        }
    }

    public void showPwdError(String msg)
    {
        pwdWarnLayout.setVisibility(View.VISIBLE);

        if (StringUtil.isNotBlank(msg))
        {
            pwdWarnText.setText(msg);
        }
    }

    public void hidePhoneError()
    {
        // INVISIBLE rather than GONE keeps the row's space, so the form layout does not jump when
        // warnings appear or go away.
        phoneWarnLayout.setVisibility(View.INVISIBLE);
    }

    public void hidePwdError()
    {
        pwdWarnLayout.setVisibility(View.INVISIBLE);
    }    
    
    public void hideKeyboard()
    {
        InputMethodManager ime = (InputMethodManager)YGTApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the phone field's window token, which closes the keyboard for the whole window
        // whichever field has focus.
        ime.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }
        
    private void bindViews()
    {
        // Without an inflated root there is nothing to bind; the later setup steps would then fail
        // and be logged by onActivityCreated.
        if (rootView == null)
        {
            return;
        }

        phoneEdit = (PhoneEditText)rootView.findViewById(R.id.et_phone);
        pwdEdit = (EditText)rootView.findViewById(R.id.et_pwd);
        phoneEdit.addTextChangedListener(inputWatcher);
        pwdEdit.addTextChangedListener(inputWatcher);
        forgetPwdText = (TextView)rootView.findViewById(R.id.tv_forget_pwd);
        confirmText = (TextView)rootView.findViewById(R.id.tv_confirm);
        wxText = (TextView)rootView.findViewById(R.id.bt_wx);
        wxText.setOnClickListener(this);
        qqText = (TextView)rootView.findViewById(R.id.bt_QQ);
        qqText.setOnClickListener(this);
        phoneIcon = (ImageView)rootView.findViewById(R.id.iv_phone);
        pwdIcon = (ImageView)rootView.findViewById(R.id.iv_pwd);

        phoneLine = rootView.findViewById(R.id.view_line_phone);
        pwdLine = rootView.findViewById(R.id.view_line_pwd);

        pwdWarnLayout = (RelativeLayout)rootView.findViewById(R.id.rl_pwd_warn);
        pwdWarnText = (TextView)rootView.findViewById(R.id.tv_pwd_warn);

        phoneWarnLayout = (RelativeLayout)rootView.findViewById(R.id.rl_phone_warn);
        phoneWarnText = (TextView)rootView.findViewById(R.id.tv_phone_warn);
    }

}
