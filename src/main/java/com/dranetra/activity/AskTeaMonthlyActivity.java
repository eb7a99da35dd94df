/*
 * Hosts a web page for buying or binding question-asking discount cards, and runs the native
 * purchase flow on top of it: a grade and plan popup, a bind-card popup and a pay-method dialog.
 * On create it loads the page address, either from the intent or from a server request, fetches
 * two plan models and sends a notify request. Every server reply comes back through onSuccess,
 * which tells requests apart by their action code. Grade and plan taps write grade, lifeTime,
 * gradeLevel and the static monthlyType, which are later handed to the pay screen after the
 * balance reply opens the pay dialog. A custom chrome client swaps in a landscape full-screen
 * video view, which the back key or the title-bar back button undoes; static accessors let the
 * separate listener classes read and change this page's state.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.GraMonInfoModel;
import com.dranetra.views.CustomWebView;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.ResultCallback;
import unnamed.BindAskTeaMonCardTask;
import unnamed.MonthlyInfoRequest;
import unnamed.TeaMonthH5Task;
import unnamed.UserCreditTask;
import unnamed.NotifyExperATMTask;
import unnamed.AppLog;
import unnamed.DeviceUtils2;
import unnamed.SafeUtils;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.LayoutTouchDismissListener;
import unnamed.TabSwitchClickListener;
import unnamed.ScrollViewTouchListener;
import unnamed.FirstDialogCancelListener;
import unnamed.SecondDialogCancelListener;
import unnamed.ThirdDialogCancelListener;
import unnamed.FourthDialogCancelListener;
import unnamed.GradeOptionClickListener;
import unnamed.PayTypeCancelListener;
import unnamed.ViewToggleClickListener;

/**
 * 问老师优惠卡充值页面
 */

public class AskTeaMonthlyActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Used both as the log tag and as the page name reported to analytics on resume and pause.
     */
    private static final String TAG = AskTeaMonthlyActivity.class.getSimpleName();

    /**
     * Grade band of the current selection; set together with grade and lifeTime by each grade
     * selector and read by other classes through getGradeLevel.
     */
    public enum GradeLevel {
        xiaoxue, chuzhong, gaozhong
    }

    /**
     * Static, so the value outlives this activity and is shared by every instance. It stays 0
     * until a plan tab is chosen, and refreshMonthlyView always sets it to 2 before showing the
     * popup.
     */
    private static int monthlyType; // -2按次，2包月

    /**
     * Holds one of the TAB_ constants, or 0 before any grade is picked; with 0 the switches in
     * selectMonthlyTimes and selectMonthly match nothing. It is static like monthlyType, so it
     * carries over to the next instance.
     */
    private static int selectedTab;

    // 当前选中的年级
    private static final int TAB_PRIMARY = 7;

    /**
     * The TAB_ values are only compared with selectedTab, so all they need is to differ from each
     * other and from 0.
     */
    private static final int TAB_MIDDLE = 8;

    private static final int TAB_HIGH = 9;

    /**
     * Page address from the intent extra "url"; when it is empty, requestPayUrl fetches one and
     * onSuccess loads it instead.
     */
    private String url = null;

    /**
     * Only assigned through setMonthlyPrice, so it stays null until an outside listener sets it,
     * and it is passed unchanged to the pay screen.
     */
    private String monthlyPrice = null;

    /**
     * grade and lifeTime are copied from the chosen entry's grade_num and shichang. resetGradeTabs
     * blanks them, and confirmGradeSelection refuses to continue while either one is blank.
     */
    protected String grade;

    protected String lifeTime;

    /**
     * Balance from the last credit reply; it is 0 until a reply is parsed, which keeps the credit
     * row in the pay dialog disabled.
     */
    private float leftCredit;

    private GradeLevel gradeLevel = GradeLevel.xiaoxue;

    private View rootContainer;

    private CustomWebView webView;

    private FrameLayout videoContainer;

    private FullscreenChromeClient chromeClient;

    /**
     * Non-null exactly while a full-screen video view is shown; back handling checks it to choose
     * between leaving full screen and closing the page.
     */
    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Rebuilt by each showBindCardPopup call, so this field and the three bind views below always
     * refer to the latest popup.
     */
    private PopupWindow bindCardPopup;

    private PopupWindow gradePopup;

    private TextView bindCardButton;

    private TextView payButton;

    // 问老师优惠卡绑定弹窗相关
    private EditText cardNumberInput;

    private TextView bindErrorView;

    private TextView confirmBindButton;

    // 问老师包月弹窗相关
    private LinearLayout bottomBar;

    private TextView tabMonthlyTimes;

    private TextView tabMonthly;

    private View indicatorMonthlyTimes;

    private View indicatorMonthly;

    private TextView tagMonthlyTimes;

    private TextView tabPrimary;

    private TextView tabMiddle;

    private TextView tabHigh;

    private TextView presentPriceView;

    private TextView confirmGradeButton;

    /**
     * Plan data from the REQUEST_ATM_DEFAULT_CARD_INFO reply; it feeds the per-count branch of the
     * grade selectors and the count label in refreshMonthlyView.
     */
    private GraMonInfoModel defaultMonthlyInfo;

    /**
     * Plan data from the REQUEST_ATM_CARD_INFO reply; it feeds the monthly branch of the grade
     * selectors.
     */
    private GraMonInfoModel monthlyInfo;

    private TeaMonthH5Task urlRequest;

    private BindAskTeaMonCardTask bindRequest;

    private UserCreditTask balanceRequest;

    /**
     * Each requestInfo call overwrites this field, so after initViews it holds the default-info
     * request, because that one is issued second.
     */
    private MonthlyInfoRequest infoRequest;

    /**
     * Each request carries one of these codes through setAction, and onSuccess switches on it.
     * REQUEST_ATM_DEFAULT_CARD_INFO is -2, the same number selectMonthlyTimes stores in
     * monthlyType, and the grade selectors compare monthlyType against this constant.
     */
    private static final int REQUEST_ATM_URL = 1;

    private static final int REQUEST_ATM_CARD_INFO = 2;

    private static final int REQUEST_ATM_MON_BIND = 3;

    private static final int REQUEST_ATM_USER_CREDIT = 4;

    private static final int REQUEST_ATM_DEFAULT_CARD_INFO = -2;

    /**
     * Starts the page with no "url" extra, so the address is always fetched from the server.
     */
    public static void start(Activity activity) {
        if (null != activity) {
            Intent intent = new Intent(activity, AskTeaMonthlyActivity.class);
            activity.startActivity(intent);
        }
    }

    public static int getMonthlyType() {
        return monthlyType;
    }

    // 供外部监听器访问页面状态
    public static String setMonthlyPrice(AskTeaMonthlyActivity activity, String price) {
        // Writes the price into the given activity and returns the same string, so a listener can
        // set it and use it in one expression.
        activity.monthlyPrice = price;
        return price;
    }

    /**
     * These static forwarders let listener classes outside this class close popups or start
     * payment on a given instance, because the target methods are private.
     */
    public static void dismissGradePopup(AskTeaMonthlyActivity activity) {
        activity.hideGradePopup();
    }

    public static void dismissBindCardPopup(AskTeaMonthlyActivity activity) {
        activity.hideBindCardPopup();
    }

    public static void launchPayActivity(AskTeaMonthlyActivity activity, int payType) {
        activity.startPayActivity(payType);
    }

    /**
     * Each request getter returns the most recent task of its kind, or null if that kind has not
     * been issued yet.
     */
    public static TeaMonthH5Task getUrlRequest(AskTeaMonthlyActivity activity) {
        return activity.urlRequest;
    }

    public static MonthlyInfoRequest getInfoRequest(AskTeaMonthlyActivity activity) {
        return activity.infoRequest;
    }

    public static BindAskTeaMonCardTask getBindRequest(AskTeaMonthlyActivity activity) {
        return activity.bindRequest;
    }

    public static UserCreditTask getBalanceRequest(AskTeaMonthlyActivity activity) {
        return activity.balanceRequest;
    }

    public static GradeLevel getGradeLevel(AskTeaMonthlyActivity activity) {
        return activity.gradeLevel;
    }

    public static GraMonInfoModel getDefaultMonthlyInfo(AskTeaMonthlyActivity activity) {
        return activity.defaultMonthlyInfo;
    }

    public static GraMonInfoModel getMonthlyInfo(AskTeaMonthlyActivity activity) {
        return activity.monthlyInfo;
    }

    public static String getMonthlyPrice(AskTeaMonthlyActivity activity) {
        return activity.monthlyPrice;
    }

    public static float getLeftCredit(AskTeaMonthlyActivity activity) {
        return activity.leftCredit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asktea_monthly);
        // getStringExtra returns null when the extra is absent, and initViews treats null the same
        // as an empty address.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        initViews();
    }

    public void initViews() {
        rootContainer = findViewById(R.id.rl_container);
        webView = (CustomWebView) findViewById(R.id.webview);
        bindCardButton = (TextView) findViewById(R.id.tv_bind_card);
        payButton = (TextView) findViewById(R.id.tv_imemed_pay);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
        videoContainer = (FrameLayout) findViewById(R.id.video_fullView);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.askteamon_title));
        findViewById(R.id.title_devier).setVisibility(View.INVISIBLE);
        // 右上角 "交易记录" 按钮
        TextView recordButton = (TextView) findViewById(R.id.bt_right);
        recordButton.setText(R.string.askteamon_pay_record);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setTextSize(15);

        // 选择年级弹窗
        initGradePopup();

        // 设置监听器
        findViewById(R.id.bt_left).setOnClickListener(this);
        recordButton.setOnClickListener(this);
        bindCardButton.setOnClickListener(this);
        payButton.setOnClickListener(this);

        // The settings are applied before any loadUrl call, so the first page already loads with
        // JavaScript and DOM storage enabled.
        setupWebSettings();
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);

        // Either branch ends with a page loaded; an address fetched from the server is loaded
        // later, in onSuccess.
        if (TextUtils.isEmpty(url)) {
            requestPayUrl();
        } else {
            webView.loadUrl(url);
        }
        // Plan data for the two tabs. Only the second call shows the loading dialog, and both
        // replies arrive in onSuccess, told apart by the type that was also passed as the action.
        requestInfo(false, REQUEST_ATM_CARD_INFO);
        requestInfo(true, REQUEST_ATM_DEFAULT_CARD_INFO);
        // No response listener is attached, so the outcome of this request is not handled here.
        new NotifyExperATMTask().request();
    }

    /**
     * 配置WebView
     */
    private void setupWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is stored under the app's private files directory.
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
    }

    /**
     * Builds the grade popup once at start-up. Its views are kept in fields because the select and
     * reset methods restyle them later, and every tab and the confirm button route their clicks to
     * onClick.
     */
    private void initGradePopup() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_atm_selegrade, null);
        gradePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gradePopup.setOutsideTouchable(true);
        gradePopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        gradePopup.setBackgroundDrawable(dw);
        gradePopup.setAnimationStyle(R.style.AnimBottom);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_header);
        tabPrimary = (TextView) view.findViewById(R.id.tv_xiaoxue);
        tabMiddle = (TextView) view.findViewById(R.id.tv_chuzhong);
        tabHigh = (TextView) view.findViewById(R.id.tv_gaozhong);
        presentPriceView = (TextView) view.findViewById(R.id.tv_present_price);
        confirmGradeButton = (TextView) view.findViewById(R.id.tv_confirm_selegra);
        tabMonthlyTimes = (TextView) view.findViewById(R.id.tv_tab_monthlyCi);
        tabMonthly = (TextView) view.findViewById(R.id.tv_tab_monthly);
        indicatorMonthlyTimes = view.findViewById(R.id.view_indicator_monthlyCi);
        indicatorMonthly = view.findViewById(R.id.view_indicator_monthly);
        tagMonthlyTimes = (TextView) view.findViewById(R.id.tv_tag_monthlyCi);

        tabPrimary.setOnClickListener(this);
        tabMiddle.setOnClickListener(this);
        tabHigh.setOnClickListener(this);
        confirmGradeButton.setOnClickListener(this);
        tabMonthly.setOnClickListener(this);
        tabMonthlyTimes.setOnClickListener(this);
        // Touches on the popup's root view go to LayoutTouchDismissListener, which receives the
        // header layout along with this activity.
        view.setOnTouchListener(new LayoutTouchDismissListener(this,layout));
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_left:
            // Same exit as the back key in onKeyDown: a shown video is closed first; otherwise the
            // page is blanked and the activity finished.
            if (customView != null) {    //横屏播放视频返回键功能
                chromeClient.onHideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            } else {
                webView.loadUrl("about:blank");
                finish();
            }
            break;
        case R.id.tv_bind_card:
            MobclickAgent.onEvent(this, "Bdst_id");
            // Binding needs a signed-in user; otherwise the login screen opens and nothing else
            // happens.
            if (UserManager.getInstance().hasUid()) {
                showBindCardPopup();
            } else {
                RegisterLoginActivity.start(this, 1);
            }
            break;
        case R.id.tv_confirm_bind:
            confirmBind();
            break;
        case R.id.tv_imemed_pay:
            // The buy button opens the grade popup, but only after both plan replies have arrived.
            refreshMonthlyView();
            break;
        case R.id.bt_right:
            openBuyRecords();
            break;
        case R.id.tv_tab_monthlyCi:
            selectMonthlyTimes();
            break;
        case R.id.tv_tab_monthly:
            selectMonthly();
            break;
        case R.id.tv_xiaoxue:
            selectPrimarySchool();
            break;
        case R.id.tv_chuzhong:
            selectMiddleSchool();
            break;
        case R.id.tv_gaozhong:
            selectHighSchool();
            break;
        case R.id.tv_confirm_selegra:
            confirmGradeSelection();
            break;
        default:
            break;
        }
    }

    /**
     * 点击购买时，显示选择年级弹窗
     */
    private void refreshMonthlyView() {
        MobclickAgent.onEvent(this, "Ljgm_id");
        // Both models must be loaded, because the select methods read them without null checks.
        // The order matters: resetGradeTabs blanks grade and lifeTime, selectMonthly sets
        // monthlyType to 2, and selectPrimarySchool then forces the primary tab. If monthlyInfo
        // has no primary entry, grade stays "" and confirming only shows the choose-grade toast.
        if (defaultMonthlyInfo != null && monthlyInfo != null) {
            // Both the tab and its tag take the count from the default model's primary-school
            // entry; for example, askCount 10 gives "10次优惠卡".
            tabMonthlyTimes.setText(defaultMonthlyInfo.mon_xiaoxue.askCount + "次优惠卡");
            tagMonthlyTimes.setText(defaultMonthlyInfo.mon_xiaoxue.askCount + "次优惠卡");
            resetGradeTabs();
            selectMonthly();
            selectPrimarySchool();
            showGradePopup();
        }
    }

    /**
     * 选择按次优惠卡
     */
    private void selectMonthlyTimes() {
        tagMonthlyTimes.setVisibility(View.VISIBLE);
        indicatorMonthlyTimes.setVisibility(View.VISIBLE);
        indicatorMonthly.setVisibility(View.INVISIBLE);
        // After the plan type changes, the current grade is re-applied so that price, grade and
        // lifeTime follow the new plan; with selectedTab still 0, nothing is re-applied.
        monthlyType = -2;
        switch (selectedTab) {
        case TAB_PRIMARY:
            selectPrimarySchool();
            break;
        case TAB_MIDDLE:
            selectMiddleSchool();
            break;
        case TAB_HIGH:
            selectHighSchool();
            break;

        default:
            break;
        }
    }

    /**
     * 选择包月
     */
    private void selectMonthly() {
        // Hides the per-count tag; the re-selection below now reads monthlyInfo rather than
        // defaultMonthlyInfo, because monthlyType becomes 2.
        tagMonthlyTimes.setVisibility(View.GONE);
        indicatorMonthlyTimes.setVisibility(View.INVISIBLE);
        indicatorMonthly.setVisibility(View.VISIBLE);
        monthlyType = 2;
        switch (selectedTab) {
        case TAB_PRIMARY:
            selectPrimarySchool();
            break;
        case TAB_MIDDLE:
            selectMiddleSchool();
            break;
        case TAB_HIGH:
            selectHighSchool();
            break;

        default:
            break;
        }

    }

    /**
     * 点击"交易记录"时，进入交易流水
     */
    private void openBuyRecords() {
        if (UserManager.getInstance().hasUid()) {
            AskTeaMonBuyRecordListActivity.start(AskTeaMonthlyActivity.this);
        } else {
            RegisterLoginActivity.start(this, 1);
        }
    }

    /**
     * 返回键：退出全屏视频或关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a full-screen video and consumes the key. Otherwise the page is blanked and
        // the activity finished, and false is still returned, so the default back handling runs as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                chromeClient.onHideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                return true;
            }
            webView.loadUrl("about:blank");
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // pauseTimers acts on every WebView in the process, not only this one, which is why
        // onResume resumes the timers.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        webView.onResume();
        webView.resumeTimers();

        // A landscape request is left in place so a full-screen video keeps its orientation across
        // pause and resume; any other orientation is forced to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
    }

    /**
     * Moves the page's video view into videoContainer in landscape, and restores the portrait page
     * when the video ends. It keeps its state in the activity's customView and customViewCallback
     * fields.
     */
    class FullscreenChromeClient extends WebChromeClient {
        private View loadingView;
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            AppLog.logDebug(TAG, "onShowCustomView");
            // Orientation and page visibility change before the duplicate check, so even a
            // declined second request leaves the page hidden.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            AskTeaMonthlyActivity.this.webView.setVisibility(View.INVISIBLE);

            // Only one video view is shown at a time; a second request is declined by reporting it
            // hidden at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            customViewCallback = callback;
            videoContainer.addView(view);
            videoContainer.setVisibility(View.VISIBLE);
            rootContainer.setVisibility(View.GONE);
        }

        @Override
        public View getVideoLoadingProgressView() {
            AppLog.logDebug(TAG, "getVideoLoadingProgressView");
            // Inflated on the first call and reused after that.
            if (loadingView == null) {
                LayoutInflater inflater = getLayoutInflater();
                loadingView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return loadingView;
        }

        @Override
        public void onHideCustomView() {
            AppLog.logDebug(TAG, "onHideCustomView");
            // Called both by the platform and by this activity's back handling, so a call made
            // while no video is shown does nothing.
            if (customView == null) {
                return;
            }

            setupWebSettings();

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            // The platform callback is told only after the view has been removed; then the page
            // and its container are shown again.
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            rootContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求购买宫格使用的web视图地址
     */
    private void requestPayUrl() {
        // The reply, an address string, is loaded in onSuccess under REQUEST_ATM_URL.
        urlRequest = new TeaMonthH5Task();
        urlRequest.setOnResponseListener(this);
        // The cancel listener receives this activity, through which it can reach this task with
        // getUrlRequest.
        DialogManager.getInstance().showWithCancelListener(this, new FirstDialogCancelListener(this));
        urlRequest.setAction(REQUEST_ATM_URL);
        urlRequest.request();
    }

    /**
     * 请求包月卡信息
     */
    private void requestInfo(boolean needShowDiaog, int type) {
        infoRequest = new MonthlyInfoRequest(type);
        infoRequest.setOnResponseListener(this);
        infoRequest.setAction(type);
        if (needShowDiaog) {
            DialogManager.getInstance().showWithCancelListener(this, new SecondDialogCancelListener(this));
        }
        infoRequest.request();
    }

    /**
     * 显示选择年级弹窗
     */
    private void showGradePopup() {
        // Rebuilds the popup if it is null, then anchors it at the bottom of the bottom bar.
        if (null == gradePopup) {
            initGradePopup();
        }
        if (null != gradePopup) {
            gradePopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 隐藏选择年级弹窗
     */
    private void hideGradePopup() {
        if (null != gradePopup && gradePopup.isShowing()) {
            gradePopup.dismiss();
        }
    }

    /**
    * 点击“确定选择”，进入选择支付方式
    */
    private void confirmGradeSelection() {
        // The popup closes first, so after a blank selection the user sees the toast and has to
        // reopen the popup.
        hideGradePopup();
        MobclickAgent.onEvent(this, "Ljgmqd_id");
        if (UserManager.getInstance().hasUid()) {
            if (StringUtil.isBlank(grade) || StringUtil.isBlank(lifeTime)) {
                ToastUtil.showShortToast(getResources().getText(R.string.toast_bind_atm_sele_gra).toString());
                return;
            }
            // The pay-method dialog opens only when the balance reply reaches onSuccess.
            requestBalance();
        } else {
            RegisterLoginActivity.start(this, 1);
        }
    }

    /**
     * 显示绑定优惠卡弹窗
     */
    private void showBindCardPopup() {
        // Each call builds a new popup with new views, so text typed in an earlier popup is not
        // kept.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_atm_bindcard, null);
        bindCardPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bindCardPopup.setOutsideTouchable(true);
        bindCardPopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        bindCardPopup.setBackgroundDrawable(dw);
        bindCardPopup.setAnimationStyle(R.style.AnimBottom);

        cardNumberInput = (EditText) view.findViewById(R.id.et_card_num);
        bindErrorView = (TextView) view.findViewById(R.id.tv_bind_err);
        confirmBindButton = (TextView) view.findViewById(R.id.tv_confirm_bind);

        MyCardActivity.watchTextChange(cardNumberInput);
        confirmBindButton.setOnClickListener(this);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        view.setOnTouchListener(new ScrollViewTouchListener(this,scrollView));
        bindCardPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 隐藏绑定优惠卡弹窗
     */
    private void hideBindCardPopup() {
        if (null != bindCardPopup && bindCardPopup.isShowing()) {
            bindCardPopup.dismiss();
        }
    }

    /**
     * 请求绑定优惠卡
     * @param cardNum 卡号
     */
    private void requestBind(String cardNum) {
        bindRequest = new BindAskTeaMonCardTask();
        bindRequest.setCardId(cardNum);
        bindRequest.setOnResponseListener(this);
        bindRequest.setAction(REQUEST_ATM_MON_BIND);
        DialogManager.getInstance().showWithCancelListener(this, new ThirdDialogCancelListener(this));
        bindRequest.request();
    }

    /**
     * 请求学豆余额
     */
    private void requestBalance() {
        balanceRequest = new UserCreditTask();
        balanceRequest.setOnResponseListener(this);
        balanceRequest.setAction(REQUEST_ATM_USER_CREDIT);
        DialogManager.getInstance().showWithCancelListener(this, new FourthDialogCancelListener(this));
        balanceRequest.request();
    }

    /**
    * 绑定优惠卡
    */
    private void confirmBind() {
        MobclickAgent.onEvent(this, "Bdstqr_id");
        // Example: " ab 12 cd " trims to "ab 12 cd", loses its inner spaces to become "ab12cd",
        // and is sent as "AB12CD". The second blank check runs on the space-stripped text.
        String pwd = cardNumberInput.getText().toString().trim();
        if (StringUtil.isBlank(pwd)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_bind_atm_pwd_null).toString());
            return;
        } else {
            pwd = pwd.replaceAll(" ", "");
            if (StringUtil.isBlank(pwd)) {
                ToastUtil.showShortToast(getResources().getText(R.string.toast_bind_atm_pwd_null).toString());
                return;
            }
        }
        // Login is checked here again, as well as when the popup was opened.
        if (UserManager.getInstance().hasUid()) {
            requestBind(pwd.toUpperCase());
        } else {
            RegisterLoginActivity.start(this, 1);
        }

    }

    /**
     * 选择高中
     */
    private void selectHighSchool() {
        // Every grade selector follows this pattern. The monthly branch runs when monthlyType is 2
        // and reads monthlyInfo; the per-count branch runs when it is -2 and reads
        // defaultMonthlyInfo. At most one branch runs, and when its entry is null, neither the
        // screen nor grade and lifeTime change, yet selectedTab still moves to this grade.
        MobclickAgent.onEvent(this, "Ljgmgz_id");
        if (null != monthlyInfo.mon_gaozhong) {
            if (monthlyType == 2) {
                resetGradeTabs();
                highlightTab(tabHigh);
                SafeUtils.setTextSafe(presentPriceView, monthlyInfo.mon_gaozhong.xianjia);

                grade = monthlyInfo.mon_gaozhong.grade_num;
                lifeTime = monthlyInfo.mon_gaozhong.shichang;

                gradeLevel = GradeLevel.gaozhong;
            }
        }

        if (null != defaultMonthlyInfo.mon_gaozhong) {
            // The -2 compared here is the same value selectMonthlyTimes stores.
            if (monthlyType == REQUEST_ATM_DEFAULT_CARD_INFO) {
                resetGradeTabs();
                highlightTab(tabHigh);
                SafeUtils.setTextSafe(presentPriceView, defaultMonthlyInfo.mon_gaozhong.xianjia);

                grade = defaultMonthlyInfo.mon_gaozhong.grade_num;
                lifeTime = defaultMonthlyInfo.mon_gaozhong.shichang;

                gradeLevel = GradeLevel.gaozhong;
            }
        }

        selectedTab = TAB_HIGH;
    }

    /**
     * 选择初中
     */
    private void selectMiddleSchool() {
        // Applies the same two-branch rule as selectHighSchool to the middle-school entries.
        MobclickAgent.onEvent(this, "Ljgmcz_id");
        if (null != monthlyInfo.mon_chuzhong) {
            if (monthlyType == 2) {
                resetGradeTabs();
                highlightTab(tabMiddle);
                SafeUtils.setTextSafe(presentPriceView, monthlyInfo.mon_chuzhong.xianjia);

                grade = monthlyInfo.mon_chuzhong.grade_num;
                lifeTime = monthlyInfo.mon_chuzhong.shichang;

                gradeLevel = GradeLevel.chuzhong;
            }
        }

        if (null != defaultMonthlyInfo.mon_chuzhong) {
            if (monthlyType == REQUEST_ATM_DEFAULT_CARD_INFO) {
                resetGradeTabs();
                highlightTab(tabMiddle);
                SafeUtils.setTextSafe(presentPriceView, defaultMonthlyInfo.mon_chuzhong.xianjia);

                grade = defaultMonthlyInfo.mon_chuzhong.grade_num;
                lifeTime = defaultMonthlyInfo.mon_chuzhong.shichang;

                gradeLevel = GradeLevel.chuzhong;
            }
        }

        selectedTab = TAB_MIDDLE;
    }

    /**
     * 选择小学
     */
    private void selectPrimarySchool() {
        // Also called directly by refreshMonthlyView, so it sets the price the popup shows when it
        // opens.
        MobclickAgent.onEvent(this, "Ljgmxx_id");

        if (null != monthlyInfo.mon_xiaoxue) {
            if (monthlyType == 2) {
                resetGradeTabs();
                highlightTab(tabPrimary);
                SafeUtils.setTextSafe(presentPriceView, monthlyInfo.mon_xiaoxue.xianjia);

                grade = monthlyInfo.mon_xiaoxue.grade_num;
                lifeTime = monthlyInfo.mon_xiaoxue.shichang;

                gradeLevel = GradeLevel.xiaoxue;
            }
        }

        if (null != defaultMonthlyInfo.mon_xiaoxue) {
            if (monthlyType == REQUEST_ATM_DEFAULT_CARD_INFO) {
                resetGradeTabs();
                highlightTab(tabPrimary);
                SafeUtils.setTextSafe(presentPriceView, defaultMonthlyInfo.mon_xiaoxue.xianjia);

                grade = defaultMonthlyInfo.mon_xiaoxue.grade_num;
                lifeTime = defaultMonthlyInfo.mon_xiaoxue.shichang;

                gradeLevel = GradeLevel.xiaoxue;
            }
        }

        selectedTab = TAB_PRIMARY;
    }

    /**
     * 显示支付方式选择
     */
    private void showPayTypeDialog() {
        // 显示充值订单价格、选择支付方式弹窗
        Dialog xuedouDialog = DeviceUtils2.showLayoutDialog(AskTeaMonthlyActivity.this, R.layout.dialog_pay_type);
        RelativeLayout xuedouRl = (RelativeLayout) xuedouDialog.findViewById(R.id.rl_pay_xuedou);
        TextView youxianXuedouTv = (TextView) xuedouDialog.findViewById(R.id.tv_youxian_xuedou);
        ImageView selXuedouIm = (ImageView) xuedouDialog.findViewById(R.id.iv_sel_xuedou);
        TextView yueTv = (TextView) xuedouDialog.findViewById(R.id.tv_yue);
        RelativeLayout zhijieRl = (RelativeLayout) xuedouDialog.findViewById(R.id.rl_pay_zhijie);
        ImageView selZhijieIm = (ImageView) xuedouDialog.findViewById(R.id.iv_sel_zhijie);
        TextView cancelTv = (TextView) xuedouDialog.findViewById(R.id.tv_cancel);
        TextView confimTv = (TextView) xuedouDialog.findViewById(R.id.tv_confirm);

        // A zero or negative balance greys out the credit row and disables it, and the balance
        // text is left unset.
        if (leftCredit <= 0) {
            youxianXuedouTv.setTextColor(getResources().getColor(R.color.bg_nor));
            xuedouRl.setEnabled(false);
        } else {
            youxianXuedouTv.setTextColor(getResources().getColor(R.color.dialog_report_tv));
            xuedouRl.setEnabled(true);
            // Example: a reply of "12.5" shows "(余额12.5学豆)"; a whole balance such as 30 prints as
            // "30.0", because it is a float.
            yueTv.setText("(余额" + leftCredit + "学豆)");
        }
        // Confirm starts with the unclickable background; each row listener gets both check images
        // and the confirm button.
        confimTv.setBackgroundResource(R.drawable.bg_button_unclick);

        // 确定按钮监听
        confimTv.setOnClickListener(new GradeOptionClickListener(this,
                selXuedouIm, xuedouDialog, selZhijieIm));
        // 取消按钮监听
        cancelTv.setOnClickListener(new PayTypeCancelListener(this,xuedouDialog));
        // 优先消耗学豆
        xuedouRl.setOnClickListener(new ViewToggleClickListener(this,
                selXuedouIm, selZhijieIm, confimTv));
        // 直接支付
        zhijieRl.setOnClickListener(new TabSwitchClickListener(this,
                selZhijieIm, selXuedouIm, confimTv));
    }

    /**
     * 支付
     * @param payType 支付方式
     */
    private void startPayActivity(int payType) {
        // Passes everything the pay screen reads: grade, lifeTime, the plan type from the static
        // monthlyType, the chosen pay method, monthlyPrice (possibly null) and leftCredit.
        Intent intent = new Intent(this, AskTeaMonthlyPayActivity.class);
        intent.putExtra("INTENT_GRADE", grade);
        intent.putExtra("INTENT_LIFE_TIME", lifeTime);
        intent.putExtra("INTENT_MONTHLY_TYPE", monthlyType);
        intent.putExtra("INTENT_PAY_METHOD", payType);
        intent.putExtra("monthly_price",monthlyPrice);
        intent.putExtra("left_credit",leftCredit);
        startActivity(intent);
        MobclickAgent.onEvent(this,"monthlypayment_pay");
    }

    /**
     * 重置年级tab
     */
    private void resetGradeTabs() {
        // Greys all three tabs and blanks grade and lifeTime, so a later selection that finds no
        // entry leaves no earlier values to submit.
        tabPrimary.setTextColor(this.getResources().getColor(R.color.tv_color9));
        tabMiddle.setTextColor(this.getResources().getColor(R.color.tv_color9));
        tabHigh.setTextColor(this.getResources().getColor(R.color.tv_color9));
        tabPrimary.setBackgroundResource(R.drawable.sele_grade_nor);
        tabMiddle.setBackgroundResource(R.drawable.sele_grade_nor);
        tabHigh.setBackgroundResource(R.drawable.sele_grade_nor);

        // 年级与有效期
        grade = "";
        lifeTime = "";
    }

    /**
     * 点亮当前年级tab
     */
    private void highlightTab(TextView tab) {
        if (null != tab) {
            tab.setTextColor(this.getResources().getColor(R.color.white));
            tab.setBackgroundResource(R.drawable.sele_grade_pre);
        }
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        try {
            // The shared loading dialog is dismissed on every reply, whichever request showed it.
            DialogManager.getInstance().dismiss();
            switch (action) {
            case REQUEST_ATM_URL:
                if (null != result && result instanceof String) {
                    String url = (String) result;
                    webView.loadUrl(url);
                }
                break;
            case REQUEST_ATM_MON_BIND:
                // The bind service reports success as ApiConstants.zeroString. Any other String
                // result is shown as the error text, and a non-String result falls back to the
                // generic failure message.
                if (ApiConstants.zeroString.equals(result)) {
                    ToastUtil.showShortToast(getResources().getText(R.string.toast_bind_atm_succeed).toString());
                    hideBindCardPopup();
                    AskTeaMonBuyRecordListActivity.start(this);
                } else {
                    String errorStr = null;
                    if (null != result && result instanceof String) {
                        errorStr = (String) result;
                    } else {
                        errorStr = getResources().getText(R.string.toast_bind_atm_failed).toString();
                    }
                    // Writes to the error view of the most recently built bind popup.
                    bindErrorView.setText(errorStr);
                    bindErrorView.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_ATM_CARD_INFO:
                // A reply of any other type leaves the previous model in place.
                if (null != result && result instanceof GraMonInfoModel) {
                    monthlyInfo = (GraMonInfoModel) result;
                }
                break;
            case REQUEST_ATM_DEFAULT_CARD_INFO:
                if (null != result && result instanceof GraMonInfoModel) {
                    defaultMonthlyInfo = (GraMonInfoModel) result;
                }
                break;
            case REQUEST_ATM_USER_CREDIT:
                // If the reply is not a string, the previous leftCredit is kept; the dialog opens
                // in either case.
                if (null != result && result instanceof String) {
                    leftCredit = SafeUtils.parseFloatSafe((String) result);
                }
                showPayTypeDialog();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // Any exception raised while handling a reply is printed and then dropped, so it does
            // not leave this method.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        // Every failed request ends the same way: the dialog is dismissed and a generic busy
        // message is shown, with no retry.
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down order: the video views are removed, the page is blanked and stopped, both
        // clients are detached, and then the WebView is destroyed and its field cleared.
        videoContainer.removeAllViews();
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

}
