/*
 * Lets the user pay for one-to-one course hours. onCreate reads the course, subject, pay pattern
 * and title from the intent, registers with EventBus, and builds the views. Pattern 0 shows the
 * recharge channels and requests course-buy data; any other pattern requests the course form.
 * Channel taps go through requestPay, which needs courseBuyModel (set only through
 * setCourseBuyModel) to hold a pay value. Success, whether from handleMessage codes, a
 * PaySuccessEvent or an enabled QQ-wallet PayOption, opens One2OnePaySuccessActivity.
 */
package com.dranetra.one2one.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.model.ConfigModel;
import com.dranetra.one2one.model.CourseFormModel;
import com.dranetra.one2one.model.CourseOrderModel;
import com.dranetra.one2one.model.GetCourseBuyModel;
import com.dranetra.pay.qqwallet.QWallet;

import de.greenrobot.event.EventBus;

import unnamed.GetAllConfigTask;
import unnamed.ConfigResponseListener;
import unnamed.CourseFormRequest;
import unnamed.CourseOrderRequest;
import unnamed.GetCourseBuyRequest;
import unnamed.DialogManager;
import unnamed.PayNowRequest;
import unnamed.PayOption;
import unnamed.PaySuccessEvent;
import unnamed.PayType;
import unnamed.QWalletCallback;
import unnamed.ToastUtil;

/**
 * 概述：一对一课程购买界面
 * 功能：展示用户需要支付的课时课酬，提供支付渠道
 */

public class One2OneOrderPayActivity extends ActivityFrame {
    private String courseCode;//课程代码
    private String subject;//学科
    private int payPattern;//购买模式
    private float totalBeans;//购买课时需要支付的课酬
    private String title;//标题

    private GetCourseBuyModel courseBuyModel;
    private ConfigModel configModel;

    private TextView needPayView;
    private TextView leftCreditView;
    private TextView carNameView;
    private TextView serviceTimeView;
    public String merchantCode;
    public String orderSign;
    public String orderNo;
    private View payNowLayout;
    private View rechargeLayout;
    private View shenzhoufuView;
    private View shenzhoufuLayout;
    /**
     * Relies on onCreate having read title and payPattern before calling this.
     */
    public void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(R.layout.activity_one2one_order_pay,null);
        setFrameContent(contentView);

        needPayView = (TextView) contentView.findViewById(R.id.tv_need_pay);
        leftCreditView = (TextView) contentView.findViewById(R.id.tv_left_cre);
        carNameView = (TextView) contentView.findViewById(R.id.tv_car_name);
        serviceTimeView = (TextView) contentView.findViewById(R.id.tv_ser_time);
        payNowLayout = contentView.findViewById(R.id.ll_pay_now);
        rechargeLayout = contentView.findViewById(R.id.ll_recharge);

        shenzhoufuView = contentView.findViewById(R.id.view_shenzhoufu);
        shenzhoufuLayout = contentView.findViewById(R.id.rl_shenzhoufu);//神州付

        // Concatenating with "" always yields a String, so a missing title extra shows as the text
        // "null".
        titleText.setText(title + "");

        // The recharge section stays hidden for every pattern except 0.
        rechargeLayout.setVisibility(View.GONE);
        // getIntExtra defaults to 0, so an intent without "pay_pattern" takes this recharge path.
        if(payPattern==0){
            rechargeLayout.setVisibility(View.VISIBLE);
            leftCreditView.setVisibility(View.GONE);
            payNowLayout.setVisibility(View.GONE);
            requestCourseBuy();
        }else {
            requestCourseForm();
        }

        // The SMS channel row is hidden in every pattern.
        contentView.findViewById(R.id.rl_sms).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_pay_now).setOnClickListener(this);
        contentView.findViewById(R.id.rl_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.rl_alipay).setOnClickListener(this);
        contentView.findViewById(R.id.rl_qqpay).setOnClickListener(this);
        contentView.findViewById(R.id.rl_find_per_pay).setOnClickListener(this);
        contentView.findViewById(R.id.rl_shenzhoufu).setOnClickListener(this);

        // Config is requested in both patterns, and its listener is given this activity.
        requestConfig();
        // The QQ-wallet data is fetched only when the singleton holds none, so later openings
        // reuse it.
        if(QWallet.getInstance().getQWalletModel()==null){
            new QWalletCallback(this).request();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 and 3 lead to the success screen, while 2 and 4 close this activity; other values
        // are ignored.
        switch (msg.what) {
            case 1:
            case 3:
            {
                openPaySuccess();
                break;
            }
            case 2:
            case 4:
            {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Pay-now uses its own request without a channel, while each channel row passes a
            // numeric code to requestPay, e.g. WeChat sends 2 and Alipay sends 1.
            case R.id.tv_pay_now://立即购买
                requestPayNow();
                break;
            case R.id.rl_wechat://微信支付
                requestPay(2);
                break;
            case R.id.rl_alipay://支付宝
                requestPay(1);
                break;
            case R.id.rl_qqpay://QQ钱包
                requestPay(7);
                break;
            case R.id.rl_find_per_pay://找人代付
                requestPay(5);
                break;
            case R.id.rl_shenzhoufu://神州付
                requestPay(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseCode = getIntent().getStringExtra("course_code");
        subject = getIntent().getStringExtra("subject");
        payPattern = getIntent().getIntExtra("pay_pattern",0);
        // Both numeric extras fall back to 0 when absent.
        totalBeans = getIntent().getFloatExtra("total_beans",0);
        title = getIntent().getStringExtra("title");
        // Registering before initViews ensures that events caused by the requests started there
        // can reach this activity.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void requestCourseForm() {
        CourseFormRequest courseFormRequest = new CourseFormRequest(this,CourseFormModel.class,subject,courseCode);
        courseFormRequest.request();
    }

    private void requestCourseBuy() {
        DialogManager.getInstance().show(this);
        // The pattern is sent as a string, e.g. 0 becomes "0".
        new GetCourseBuyRequest(this,GetCourseBuyModel.class,courseCode,subject,payPattern+"").request();
    }

    private void requestConfig() {
        GetAllConfigTask task = new GetAllConfigTask();
        task.setOnResponseListener(new ConfigResponseListener(this));
        task.request();
    }

    private void requestPay(int channel) {
        // TextUtils.isEmpty covers both null and "", so taps do nothing until course-buy data with
        // a pay value has been stored. requestCourseBuy is only called here for pattern 0.
        if(courseBuyModel==null||TextUtils.isEmpty(courseBuyModel.pay)) return;
        DialogManager.getInstance().show(this);
        // The channel is passed both as a string and as an int, e.g. QQ wallet gives "7" and 7.
        new CourseOrderRequest(this,CourseOrderModel.class,subject,courseCode,courseBuyModel.pay,channel+"",channel).request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PaySuccessEvent event) {
        openPaySuccess();
    }

    public void onEventMainThread(PayOption event) { //QQ支付
        // Only QQ-wallet options are acted on; a disabled one shows a failure toast instead of the
        // success screen.
        if(event.getPayType()== PayType.QqWallet){
            if(event.isEnabled()){
                openPaySuccess();
            }else{
                ToastUtil.showShortToast("支付失败");
            }
        }
    }

    private void requestPayNow() {
        DialogManager.getInstance().show(this);
        new PayNowRequest(this,subject,courseCode).request();
    }

    private void openPaySuccess() {
        startActivity(new Intent(this,One2OnePaySuccessActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one given to onPageStart in onResume so the analytics
        // session pairs up.
        MobclickAgent.onPageEnd("One2OneOrderPayActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("One2OneOrderPayActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Static setters let response handlers outside the class store their results in these private
     * fields.
     */
    public static void setCourseBuyModel(One2OneOrderPayActivity activity, GetCourseBuyModel courseBuyModel) {
        activity.courseBuyModel = courseBuyModel;
    }

    public static void setConfigModel(One2OneOrderPayActivity activity, ConfigModel configModel) {
        activity.configModel = configModel;
    }
}
