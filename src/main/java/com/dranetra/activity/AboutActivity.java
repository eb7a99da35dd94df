/*
 * Builds the about screen. onCreate inflates the layout, fills the title bar and version text, and
 * then onInitData shows ApiConstants.baseUrl as the website. onInitData also starts a config
 * request behind a cancellable loading dialog. The result comes back through this activity's
 * ResultCallback methods: onSuccess with request code 1 may overwrite the QQ group and website
 * text from an AboutConfigModel, and both onSuccess and onError close the dialog. Two rows open
 * ActivityWebView, one showing the user agreement page and one showing the base URL.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.AboutConfigModel;

import unnamed.ApiConstants;
import unnamed.ResultCallback;
import unnamed.GetEvaluateLabelTask;
import unnamed.DialogManager;
import unnamed.AboutCancelListener;
import unnamed.StringUtil;
import unnamed.CommonUtil;

/**
 * 关于我们
 */
public class AboutActivity extends ActivityFrame implements ResultCallback {

    /**
     * Row matched by reference in onClick; it opens the base URL.
     */
    private LinearLayout secondLayout;

    /**
     * Row matched by reference in onClick; it opens the user agreement page.
     */
    private LinearLayout thirdLayout;

    private TextView websiteView;

    private TextView versionView;

    private TextView qqView;

    /**
     * 绑定数据
     */
    private <T> void bindConfig(T t) {
        // A null result, or a type other than AboutConfigModel, changes nothing. A blank field
        // also keeps the current text, so a blank host leaves the baseUrl set in onInitData.
        if (t != null) {
            if (t instanceof AboutConfigModel) {
                AboutConfigModel config = (AboutConfigModel) t;
                if(StringUtil.isNotBlank(config.qq)) {
                    // For qq "123" the label reads "QQ群:123".
                    qqView.setText("QQ群" + ":" + config.qq);
                }
                if(StringUtil.isNotBlank(config.host)) {
                    websiteView.setText(config.host);
                }
            }
        }
    }

    /**
     * 请求配置数据
     */
    private void bindViews() {
        GetEvaluateLabelTask task = new GetEvaluateLabelTask();
        // This activity is the listener, so the response arrives in onSuccess or onError below.
        task.setOnResponseListener(this);
        // The dialog is shown before request() is called, and its cancel listener is given both
        // this activity and the task.
        DialogManager.getInstance().showWithCancelListener(this, new AboutCancelListener(this, task));
        task.request();
    }

    public void initViews() {
        View view = getLayoutInflater().inflate(R.layout.activity_about, null);
        secondLayout = (LinearLayout) view.findViewById(R.id.ll_second);
        secondLayout.setOnClickListener(this);

        thirdLayout = (LinearLayout) view.findViewById(R.id.ll_third);
        thirdLayout.setOnClickListener(this);

        websiteView = (TextView) view.findViewById(R.id.tv_website);
        qqView = (TextView) view.findViewById(R.id.tv_qq);
        if (null != view) {
            setFrameContent(view);
            findViewById(view);
            onLoadData();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    void onInitData() {
        // Fallback text that stays unless the config response supplies a non-blank host.
        websiteView.setText(ApiConstants.baseUrl);
        bindViews();
    }

    @Override
    public void onLoadData() {
        titleText.setText(getString(R.string.about));
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化控件
     */
    public void findViewById(View view) {
        versionView = (TextView) view.findViewById(R.id.tv_version_value);
        // The layout's default version text stays when the name is blank.
        String appVersion = CommonUtil.getAppVersionName();
        if (StringUtil.isNotBlank(appVersion)) {
            versionView.setText(appVersion);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == thirdLayout) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityWebView.class);
            // The agreement URL is the base URL plus a fixed path.
            intent.putExtra(ApiConstants.urlKey, ApiConstants.baseUrl + "h5/studentagree3");
            intent.putExtra("PAGE_TITLE", "用户协议");
            startActivity(intent);
        } else if (view == secondLayout) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityWebView.class);
                intent.putExtra("PAGE_TITLE", "示例学堂官网");
                intent.putExtra(ApiConstants.urlKey, ApiConstants.baseUrl);
                startActivity(intent);
        }
        // The base class still receives every click after the branches above.
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before onInitData, which writes to websiteView and so needs initViews
        // to have assigned it.
        initViews();
        onInitData();
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AboutActivity");
        super.onResume();
    }

    @Override
    public <T> void onSuccess(T t, int requestCode) {
        // Only request code 1 is bound. Other codes skip binding, but the dialog below is still
        // dismissed.
        switch (requestCode) {
            case 1:
                // A binding failure is only printed, so the dismiss call still runs.
                try {
                    bindConfig(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        DialogManager.getInstance().dismiss();
    }
}
