/*
 * Recharge screen where the user picks a credit package from a grid and a payment channel, then
 * starts the matching payment flow. onCreate inflates and binds the layout, fires the config and
 * credit-list requests, wires click listeners and registers for EventBus events. Every network
 * task reports back to onSuccess with an action code: 0 for config, 1 for an order, 2 for the
 * credit list. Config hides disabled channels, the list fills the grid adapter, and the grid
 * selection drives order creation. handleRechargeResult then routes the order by the pay type of
 * the latest orderRequest, and closing or QQ wallet outcomes arrive as EventBus events.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ConfigModel;
import com.dranetra.model.RechargeModel;
import com.dranetra.pay.qqwallet.QqWalletPayActivity;
import com.dranetra.views.NonScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.CloseActivityEvent;
import unnamed.ResultCallback;
import unnamed.PayOption;
import unnamed.PayType;
import unnamed.PayHelper;
import unnamed.GetAllConfigTask;
import unnamed.RechargeCreditListTask;
import unnamed.RechargeOrderInfoTask;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.RechargeProgressCancelListener;
import unnamed.QWalletPayCallbackImpl;
import unnamed.RechargeDialogCancelListener;
import unnamed.RechargeAdapter;

/**
 * 充值页面
 */
public class RechargeActivity extends ActivityFrame
        implements ResultCallback, RechargeAdapter.OnRechargeSelectListener {

    /**
     * Latest credit-list task, kept so getBeanListRequest can return it; null until
     * requestBeanList runs.
     */
    private RechargeCreditListTask beanListRequest; // 学豆
    /**
     * Latest order task; handleRechargeResult reads its pay type to decide which payment flow the
     * returned order belongs to.
     */
    private RechargeOrderInfoTask orderRequest; // 订单详情
    /**
     * Null until the config response arrives; the SMS operator dialog shows every carrier row
     * while it is null.
     */
    private ConfigModel configModel;
    /**
     * Created only when the credit list arrives (action 2); until then every purchase path stops
     * at a null check.
     */
    private RechargeAdapter beanAdapter;
    private RelativeLayout needBeanLayout;    // 需要学豆的提示
    private TextView needBeanText;
    private NonScrollGridView beanGrid;       // 自定义充值列表
    private RelativeLayout alipayLayout;      // 支付宝支付
    private RelativeLayout wechatLayout;      // 微信支付
    private RelativeLayout qqPayLayout;       // QQ钱包
    private RelativeLayout smsLayout;         // 短信
    private TextView smsText;                 // sms
    private TextView smsDiscountText;         // sms折扣
    private RelativeLayout shenzhoufuLayout;  // 神州付
    private RelativeLayout findPerPayLayout;  // 代付
    private AlertDialog operatorDialog;

    private View shenzhoufuDivider;
    private String alipayPartner;
    private String alipayMail;
    /**
     * Carrier code "1", "2" or "3" set by the operator dialog and forwarded to the SMS pay screen;
     * stays null if the dialog was never used.
     */
    private String selectedOperator;

    /**
     * Order returned by the last successful order request, used for the credit text on the result
     * screen.
     */
    private RechargeModel rechargeModel;
    private String alipayNotifyUrl;
    private String pageName = "RechargeActivity";

    /**
     * Steps run in order inside one try, so a failure stops the later ones; views must be bound
     * before the requests start because the config handler hides rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initViews();
            onInitData();
            setClickListeners();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page tracking starts here and is paired with onPageEnd in onPause under the same pageName.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both requests run together, each reporting through onSuccess with its own action code.
     */
    @Override
    void onInitData() {
        requestConfig();
        requestBeanList();
    }

    /**
     * Also fills the title bar through onLoadData and the need-credit hint through
     * bindViews(View); nothing is bound if inflation returns null.
     */
    public void initViews() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_recharge, null);
        if (contentView != null) {
            setFrameContent(contentView);
            bindViews(contentView);
            onLoadData();
        }
    }

    /**
     * 显示选择运营商的对话框
     */
    public void bindViews() {
        operatorDialog = new AlertDialog.Builder(this).create();
        operatorDialog.show();
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setContentView(R.layout.dialog_select_operator);

        LinearLayout mobile = (LinearLayout) operatorDialog.findViewById(R.id.ll_mobile);
        LinearLayout unicom = (LinearLayout) operatorDialog.findViewById(R.id.ll_unicom);
        LinearLayout telecom = (LinearLayout) operatorDialog.findViewById(R.id.ll_telecom);

        if (configModel != null && configModel.smsPayConfigModel != null) {
            if (!configModel.smsPayConfigModel.mobile_enable) {
                mobile.setVisibility(View.GONE);
            }
            if (!configModel.smsPayConfigModel.unicom_enable) {
                unicom.setVisibility(View.GONE);
            }
            if (!configModel.smsPayConfigModel.telecom_enable) {
                telecom.setVisibility(View.GONE);
            }
        }
        mobile.setOnClickListener(this);
        unicom.setOnClickListener(this);
        telecom.setOnClickListener(this);
    }

    /**
     * Looks up every row and label in the inflated layout, then fills the hint banner from the
     * intent extras.
     */
    private void bindViews(View v) {
        if (v != null) {
            needBeanLayout = (RelativeLayout) v.findViewById(R.id.rl_need_bean);
            needBeanText = (TextView) v.findViewById(R.id.tv_need_bean);
            beanGrid = (NonScrollGridView) v.findViewById(R.id.gv_bean);
            alipayLayout = (RelativeLayout) v.findViewById(R.id.rl_alipay);
            wechatLayout = (RelativeLayout) v.findViewById(R.id.rl_wechat);
            qqPayLayout = (RelativeLayout) v.findViewById(R.id.rl_qqpay);
            smsText = (TextView) v.findViewById(R.id.tv_sms);
            smsDiscountText = (TextView) v.findViewById(R.id.tv_sms_discount);
            smsLayout = (RelativeLayout) v.findViewById(R.id.rl_sms);
            shenzhoufuLayout = (RelativeLayout) v.findViewById(R.id.rl_shenzhoufu);
            findPerPayLayout = (RelativeLayout)v.findViewById(R.id.rl_find_per_pay);
            shenzhoufuDivider = v.findViewById(R.id.view_shenzhoufu);
            onFinished();        // 学豆购买提示
        }
    }

    /**
     * Title reads the recharge string; the right-hand text and divider stay INVISIBLE so they
     * still take up space.
     */
    @Override
    public void onLoadData() {
        titleText.setText(this.getString(R.string.recharge));
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }

    /**
     * Channel rows go through checkAndRecharge, which needs a selected package. The SMS row opens
     * the carrier dialog instead, and each carrier choice orders an SMS payment directly.
     * Analytics events fire after the request call; an exception in any branch is only printed.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.bt_left:
                    finish();
                    break;
                case R.id.rl_alipay: //支付宝支付
                    checkAndRecharge(RechargeModel.PAY_TYPE_ALIPAY);
                    MobclickAgent.onEvent(this, "recharge_zhifubao");
                    break;
                case R.id.rl_wechat: // 微信支付
                    checkAndRecharge(RechargeModel.PAY_TYPE_WEIXIN);
                    MobclickAgent.onEvent(this, "recharge_weixin");
                    break;
                case R.id.rl_qqpay:  // QQ钱包
                    checkAndRecharge(RechargeModel.PAY_TYPE_QQ);
                    MobclickAgent.onEvent(this, "recharge_qq");
                    break;
                case R.id.rl_sms: // 短信
                    onSmsClick();
                    MobclickAgent.onEvent(this, "recharge_duanxin");
                    break;
                case R.id.ll_mobile: // 移动
                    // Records the carrier before the order request so startSmsPay can forward it
                    // when the order returns.
                    selectedOperator = "1";
                    requestOrder(RechargeModel.PAY_TYPE_SMS);
                    dismissOperatorDialog();
                    break;
                case R.id.ll_unicom: // 联通
                    selectedOperator = "2";
                    requestOrder(RechargeModel.PAY_TYPE_SMS);
                    dismissOperatorDialog();
                    break;
                case R.id.ll_telecom: // 电信
                    selectedOperator = "3";
                    requestOrder(RechargeModel.PAY_TYPE_SMS);
                    dismissOperatorDialog();
                    break;
                case R.id.rl_shenzhoufu: // 神州付充值卡支付
                    checkAndRecharge(RechargeModel.PAY_TYPE_SHENZHOUFU);
                    MobclickAgent.onEvent(this, "recharge_chongzhika");
                    break;
                case R.id.rl_find_per_pay: // 代付
                    checkAndRecharge(RechargeModel.PAY_TYPE_DAIFU);
                    MobclickAgent.onEvent(this, "recharge_daifu");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sms 单击 选择运营商
     */
    private void onSmsClick() {
        if (beanAdapter != null && beanAdapter.getSelectedModel() != null) {
            boolean enable = beanAdapter.getSelectedModel().support_sms;
            if (enable) {
                bindViews();
            } else {
                ToastUtil.showShortToast(this.getResources().getText(R.string.toast_not_support_suprice).toString());
            }
        }
    }

    /**
     * Checks isShowing so a dialog that is already closed or was never created is left alone.
     */
    private void dismissOperatorDialog() {
        if (operatorDialog != null && operatorDialog.isShowing()) {
            operatorDialog.dismiss();
        }
    }

    /**
     * What codes 1 and 3 both open the result screen as a success with the order's credit; 4 opens
     * it as a failure with empty text; other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                RechargeResultActivity.start(this, true, getCreditText(), "", isFinishRechargeSucceed());
                break;
            case 3:
                RechargeResultActivity.start(this, true, getCreditText(), "", isFinishRechargeSucceed());
                break;
            case 4:
                RechargeResultActivity.start(this, false, "", "", isFinishRechargeSucceed());
                break;
            default:
                break;
        }
    }

    /**
     * 接受GridView的回调，点击回传数据对象
     *
     * @param bean 点击的充值bean model
     */
    @Override
    public void onRechargeSelect(RechargeModel bean) {
        if (bean != null) {
            if (!bean.support_sms) {
                smsLayout.setClickable(false);
                smsLayout.setBackgroundColor(getResources().getColor(R.color.recharge_rl_sms_notabale));
                smsText.setTextColor(getResources().getColor(R.color.bg_nor));
                smsDiscountText.setTextColor(getResources().getColor(R.color.bg_nor));
            } else {
                smsLayout.setClickable(true);
                smsLayout.setBackgroundResource(R.drawable.material_selector_bg);
                smsText.setTextColor(getResources().getColor(R.color.dialog_report_tv));
                smsDiscountText.setTextColor(getResources().getColor(R.color.dialog_report_tv));
            }
        }
    }

    /**
     * Any success closes the shared progress dialog, even if another request is still pending. The
     * action code matches the setAction value of the task that produced t. Case 2 builds a new
     * adapter, so the grid selection resets on each list response.
     */
    @Override
    public <T> void onSuccess(T t, int action) {
        try {
            DialogManager.getInstance().dismiss();
            switch (action) {
                case 0:
                    handleConfig(t);
                    break;
                case 1:
                    handleRechargeResult(t);
                    break;
                case 2:
                    if (t != null) {
                        List<RechargeModel> result = (List<RechargeModel>) t;
                        beanAdapter = new RechargeAdapter(result);
                        beanAdapter.setOnRechargeSelectListener(RechargeActivity.this);
                        beanGrid.setAdapter(beanAdapter);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the busy message and closes the progress dialog for any failed task, whatever its
     * action code.
     */
    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        ErrorMessages.showNetworkBusy();
        DialogManager.getInstance().dismiss();
    }

    /**
     * Closes this screen whenever a CloseActivityEvent is posted on the bus.
     */
    public void onEventMainThread(CloseActivityEvent event) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only QqWallet events are handled: an enabled result opens the success screen with the order
     * credit, and anything else shows a failure toast.
     */
    public void onEventMainThread(PayOption event) {
        if (event.getPayType() == PayType.QqWallet) {
            if (event.isEnabled()) {
                RechargeResultActivity.start(this, true, getCreditText(), "", isFinishRechargeSucceed());
            } else {
                ToastUtil.showShortToast("支付失败");
            }
        }
    }

    /**
     * Empty until an order has been returned.
     */
    private String getCreditText() {
        return rechargeModel != null ? rechargeModel.order_credit : "";
    }

    /**
     * 文字提示 设置所需学豆 ，显示隐藏
     */
    private void onFinished() {
        if (StringUtil.isNotBlank(getIntentString("INTENT_RECHARGE_NEED_BEAND"))) {
            needBeanLayout.setVisibility(View.VISIBLE);
            String text = "充值" + getIntentString("INTENT_RECHARGE_NEED_BEAND") + "学豆可完成购买私人老师";
            if (StringUtil.isNotBlank(getIntentString("INTENT_RECHARGE_DES"))) {
                text = "充值" + getIntentString("INTENT_RECHARGE_NEED_BEAND") + "学豆可完成购买" + getIntentString("INTENT_RECHARGE_DES");
            }
            needBeanText.setText(text);
        } else {
            needBeanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求配置文件
     */
    private void requestConfig() {
        try {
            if (CommonUtil.isNetworkAvailable(this.getApplicationContext())) {
                GetAllConfigTask request = new GetAllConfigTask();
                DialogManager.getInstance().show(this);
                request.setOnResponseListener(this);
                request.setAction(0);
                request.request();
                new QWalletPayCallbackImpl(this).request();
            } else {
                ToastUtil.showShortToast(this.getResources().getText(R.string.toast_nerwork_not_force).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike requestConfig there is no network check; the progress dialog is cancelable through
     * RechargeDialogCancelListener, and the task reports with action 2.
     */
    private void requestBeanList() {
        try {
            beanListRequest = new RechargeCreditListTask();
            DialogManager.getInstance().showWithCancelListener(this, new RechargeDialogCancelListener(this));
            beanListRequest.setOnResponseListener(this);
            beanListRequest.setAction(2);
            beanListRequest.request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置文件 回调
     */
    private <T> void handleConfig(T t) {
        if (t != null) {
            configModel = (ConfigModel) t;
            if (configModel.alipayConfigModel != null) {
                PayHelper.partner = configModel.alipayConfigModel.partner;
                PayHelper.sellerId = configModel.alipayConfigModel.mail;
                PayHelper.notifyUrl = configModel.alipayConfigModel.notify_url;
                alipayPartner = configModel.alipayConfigModel.partner;
                alipayMail = configModel.alipayConfigModel.mail;
                alipayNotifyUrl = configModel.alipayConfigModel.notify_url;
            }
            if (configModel.shenZhouFuConfigModel != null && !configModel.shenZhouFuConfigModel.enable) {
                shenzhoufuLayout.setVisibility(View.GONE);
                shenzhoufuDivider.setVisibility(View.GONE);
            }
            if (configModel.smsPayConfigModel != null && !configModel.smsPayConfigModel.sms_enable) {
                smsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after bindViews(View), since every layout field is null before it.
     */
    private void setClickListeners() {
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqPayLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        shenzhoufuLayout.setOnClickListener(this);
        findPerPayLayout.setOnClickListener(this);
    }

    /**
     * Reads the boolean extra with a default of false, and also returns false without an intent;
     * it is passed on to the result and sub-payment screens.
     */
    private boolean isFinishRechargeSucceed() {
        return getIntent() != null ? getIntent().getBooleanExtra("INTENT_FINISH_RECHARGE_SUCCEED", false) : false;
    }


    /**
     * 验证选择不为空 以及可否点击继续购买
     */
    private void checkAndRecharge(int payType) {
        if (beanAdapter != null && !(beanAdapter.getSelectedBean() <= 0)) {
            requestOrder(payType);
        } else {
            ToastUtil.showShortToast("购买不能为空,请选择购买学豆");
        }
    }

    /**
     * 请求数据
     */
    private void requestOrder(int payType) {
        try {
            if (beanAdapter == null || beanAdapter.getSelectedBean() < 0) {
                ToastUtil.showShortToast(this.getResources().getText(R.string.toast_recharge_null).toString());
                return;
            }

            orderRequest = new RechargeOrderInfoTask();
            orderRequest.setOnResponseListener(this);
            orderRequest.setCredit(beanAdapter.getSelectedBean() + "");
            orderRequest.setPayType(payType);
            orderRequest.setAction(1);
            DialogManager.getInstance().showWithCancelListener(this, new RechargeProgressCancelListener(this));
            orderRequest.request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private <T> void handleRechargeResult(T t) {
        if (t != null && t instanceof RechargeModel) {
            rechargeModel = (RechargeModel) t;
            if (orderRequest != null) {
                switch (orderRequest.getPayType()) {
                    case RechargeModel.PAY_TYPE_ALIPAY: // 支付宝
                        // All three Alipay config values must be non-blank, which holds only after
                        // a config reply that included Alipay settings. The order price is turned
                        // into a string, for example 6.0 becomes "6.0".
                        if (!StringUtil.isBlank(alipayPartner) && !StringUtil.isBlank(alipayMail) && !StringUtil.isBlank(alipayNotifyUrl)) {
                            String subject = this.getResources().getText(R.string.alypay_subject_name).toString();
                            PayHelper.initialize(RechargeActivity.this).payWithAlipay(subject, subject, rechargeModel.order_price + "", rechargeModel.order_paymentid);
                        } else {
                            ToastUtil.showToastOnMainThread(this.getResources().getText(R.string.toast_parameter_illegal).toString());
                        }
                        break;
                    case RechargeModel.PAY_TYPE_WEIXIN: // 微信
                        PayHelper.initialize(RechargeActivity.this).payWithWx(rechargeModel.order_wechat_prepay_id);
                        break;
                    case RechargeModel.PAY_TYPE_SMS: // 短信
                        startSmsPay(rechargeModel);
                        break;
                    case RechargeModel.PAY_TYPE_SHENZHOUFU: // 神州付
                        startChongZhiKaPay(rechargeModel);
                        break;
                    case RechargeModel.PAY_TYPE_DAIFU: // 代付
                        startFindPerPay(rechargeModel);
                        break;
                    case RechargeModel.PAY_TYPE_QQ: // QQ钱包
                        // Hands the QQ token to the wallet screen; the outcome is handled by the
                        // PayOption event handler when a QqWallet event is posted.
                        Intent intent = new Intent(this, QqWalletPayActivity.class);
                        intent.putExtra("token_id", rechargeModel.order_qq_tokenid);
                        this.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The SMS screen needs the selected package's goods code, which comes from the adapter's
     * current selection rather than the returned order. Along with the code, it receives the
     * order, the carrier chosen in the dialog and the finish flag.
     */
    private void startSmsPay(RechargeModel rechargeModel) {
        try {
            if (beanAdapter == null || beanAdapter.getSelectedModel() == null || StringUtil.isBlank(beanAdapter.getSelectedModel().goods_code)) {
                ToastUtil.showShortToast(this.getResources().getText(R.string.toast_parameter_illegal).toString());
                return;
            }
            Intent intent = new Intent(this, RechargeSmsPayActivity.class);
            intent.putExtra("INTENT_RECHARGEMODEL", rechargeModel);
            intent.putExtra("INTENT_OPERATOR", selectedOperator);
            intent.putExtra("INTENT_GOODSCODE", beanAdapter.getSelectedModel().goods_code);
            intent.putExtra("INTENT_FINISH_RECHARGE_SUCCEED", isFinishRechargeSucceed());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the recharge-card screen with the order and the finish flag.
     */
    private void startChongZhiKaPay(RechargeModel rechargeModel) {
        try {
            Intent intent = new Intent(this, RechargeChongZhiKaPayActivity.class);
            intent.putExtra("INTENT_RECHARGEMODEL", rechargeModel);
            intent.putExtra("INTENT_FINISH_RECHARGE_SUCCEED", isFinishRechargeSucceed());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the pay-for-me screen and passes only the order.
     */
    private void startFindPerPay(RechargeModel rechargeModel) {
        try {
            Intent intent = new Intent(this, RechargeFindPerPayActivity.class);
            intent.putExtra("INTENT_RECHARGEMODEL", rechargeModel);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" only when there is no intent; otherwise it returns the extra as stored.
     */
    private String getIntentString(String extra) {
        return getIntent() != null ? getIntent().getStringExtra(extra) : "";
    }

    /**
     * Gives code holding an activity reference its latest order task; the result is null before
     * any order request.
     */
    public static RechargeOrderInfoTask getOrderRequest(RechargeActivity activity) {
        return activity.orderRequest;
    }

    /**
     * Gives code holding an activity reference its latest credit-list task; the result is null
     * before requestBeanList runs.
     */
    public static RechargeCreditListTask getBeanListRequest(RechargeActivity activity) {
        return activity.beanListRequest;
    }
}
