/*
 * Shows a one-to-one course page in a CustomWebView with a title, price and pay bar, and runs the
 * purchase flow from the pay button. onCreate reads title, course_code and subject from the
 * intent, then setupViews wires the views, configures the web view and its full-screen chrome
 * client, builds the grade popup and starts the course detail request. Paying needs a logged-in
 * user and a loaded CourseDetailModel, and with no subject the grade popup is shown first. The
 * static methods at the end let other classes store the loaded detail and the chosen grade, open
 * the pay-type dialog, submit the order and read the popup and grade views.
 */
package com.dranetra.one2one.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityWebView;
import com.dranetra.activity.BaseActivity;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.one2one.model.CourseDetailModel;
import com.dranetra.views.CustomWebView;

import unnamed.AppLog;
import unnamed.CourseDetailRequest;
import unnamed.DeviceUtils2;
import unnamed.GradeClickListener;
import unnamed.GradeConfirmClickListener;
import unnamed.DialogManager;
import unnamed.UserCreditTask;
import unnamed.OrderResponseListener;
import unnamed.PopupTopClickListener;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class One2OneWebViewActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView,priceView;

    private PopupWindow popupWindow;

    private TextView payView;

    private View containerView;

    private CustomWebView webView;

    /**
     * Holds the full-screen video view while one is shown; onDestroy tears the web view down only
     * when this was found in setupViews.
     */
    private FrameLayout fullViewContainer;

    /**
     * Non-null exactly while a full-screen custom view is shown; both chrome client callbacks use
     * it as their guard.
     */
    private View customView;

    private View bottomView;

    private FullscreenChromeClient chromeClient;

    /**
     * The five grade options in the popup, indexed 0 to 4; each click listener is built with its
     * own index.
     */
    private TextView[] gradeViews;

    /**
     * subject comes from the intent; when it is empty, the pay button shows the grade popup and
     * the order sends selectedGrade in its place.
     */
    private String title, courseCode,subject;

    /**
     * Null until setCourseDetail stores it; while null, a pay tap reloads it instead of paying.
     */
    private CourseDetailModel courseDetail;

    /**
     * Written only through setSelectedGrade and 0 by default; sent as a string in the subject
     * extra when the intent gave no subject.
     */
    private int selectedGrade;

    /**
     * Kept from onShowCustomView so onHideCustomView can tell the web view its custom view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private TextView popTitleView;

    /**
     * Shows the shared loading dialog, then requests the detail for courseCode, passing this
     * activity and CourseDetailModel as the response type.
     */
    private void loadCourseDetail() {
        DialogManager.getInstance().show(this);
        new CourseDetailRequest(this, CourseDetailModel.class, courseCode).request();
    }

    /**
     * Builds the pay-type dialog with a balance option and a direct option, each selecting its own
     * check image. The confirm button keeps the unclickable background until one option is picked.
     */
    private void showPayDialog(final float xuedou) {
        final Dialog dialog = DeviceUtils2.showLayoutDialog(this, R.layout.dialog_pay_type);
        final RelativeLayout xuedouBtn = (RelativeLayout) dialog.findViewById(R.id.rl_pay_xuedou);
        final TextView xueTv = (TextView) dialog.findViewById(R.id.tv_youxian_xuedou);
        final ImageView xueIv = (ImageView) dialog.findViewById(R.id.iv_sel_xuedou);
        final TextView balanceTv = (TextView) dialog.findViewById(R.id.tv_yue);
        final RelativeLayout ordinaryBtn = (RelativeLayout) dialog.findViewById(R.id.rl_pay_zhijie);
        final ImageView orIv = (ImageView) dialog.findViewById(R.id.iv_sel_zhijie);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        // A balance of zero or less greys the label and disables the balance row, so its click
        // listener never runs and only the direct option can be picked; e.g. 12.5 enables the row
        // and shows 12.5 in the balance text.
        if (xuedou <= 0f) {
            xueTv.setTextColor(getResources().getColor(R.color.bg_nor));
            xuedouBtn.setEnabled(false);
        } else {
            xueTv.setTextColor(getResources().getColor(R.color.dialog_report_tv));
            xuedouBtn.setEnabled(true);
            balanceTv.setText("(余额" + xuedou + "学豆)");
        }
        confirm.setBackgroundResource(R.drawable.bg_button_unclick);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The xuedou path sends pay_pattern 100 plus the balance as my_xuedou. The direct path
                // sends pay_pattern 0 and no balance. Both pass the same course fields, and the
                // subject from the intent or else the grade picked in the popup.
                if (xueIv.isSelected() && xuedou >= 0) {
                    Intent intent = new Intent(One2OneWebViewActivity.this, One2OneOrderPayActivity.class);
                    intent.putExtra("pay_pattern", 100);
                    intent.putExtra("my_xuedou",xuedou);
                    intent.putExtra("title", courseDetail.title);
                    intent.putExtra("des", courseDetail.desc);
                    intent.putExtra("course_code", courseDetail.course_code);
                    intent.putExtra("url_url", courseDetail.url);
                    intent.putExtra("subject", TextUtils.isEmpty(subject) ? String.valueOf(selectedGrade) : subject);
                    startActivity(intent);
                } else if (orIv.isSelected()) {
                    Intent intent = new Intent(One2OneWebViewActivity.this, One2OneOrderPayActivity.class);
                    intent.putExtra("pay_pattern", 0);
                    intent.putExtra("title", courseDetail.title);
                    intent.putExtra("des", courseDetail.desc);
                    intent.putExtra("course_code", courseDetail.course_code);
                    intent.putExtra("url_url", courseDetail.url);
                    intent.putExtra("subject", TextUtils.isEmpty(subject) ? String.valueOf(selectedGrade) : subject);
                    startActivity(intent);
                } else if(xueIv.isSelected() && xuedou < 0) {
                    ToastUtil.showShortToast(getResources().getString(R.string.no_xuedou));
                }
                // The dialog closes on every confirm tap, also when neither option is selected and
                // nothing is started.
                dialog.dismiss();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        xuedouBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one check image is selected at a time; confirm decides by these selected
                // states, not by a separate field.
                xueIv.setSelected(true);
                orIv.setSelected(false);
                confirm.setBackgroundResource(R.drawable.btn_comm_bg_sel);
            }
        });

        ordinaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orIv.setSelected(true);
                xueIv.setSelected(false);
                confirm.setBackgroundResource(R.drawable.btn_comm_bg_sel);
            }
        });
    }

    /**
     * Inflates the grade popup at full size and keeps it in popupWindow for onBackPressed and the
     * pay button. Each grade view gets a GradeClickListener with its index, the confirm view a
     * GradeConfirmClickListener and the top area a PopupTopClickListener.
     */
    private void initGradePopup() {
        View container = LayoutInflater.from(this).inflate(R.layout.pop_one2one_grade_select, null);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        popTitleView = (TextView) container.findViewById(R.id.tv_pop_title);

        gradeViews = new TextView[5];
        gradeViews[0] = (TextView) container.findViewById(R.id.tv_grade_0);
        gradeViews[1] = (TextView) container.findViewById(R.id.tv_grade_1);
        gradeViews[2] = (TextView) container.findViewById(R.id.tv_grade_2);
        gradeViews[3] = (TextView) container.findViewById(R.id.tv_grade_3);
        gradeViews[4] = (TextView) container.findViewById(R.id.tv_grade_4);
        // The first grade starts in the pressed state; selectedGrade also starts at 0.
        gradeViews[0].setPressed(true);

        for (int i = 0; i < gradeViews.length; i++) {
            gradeViews[i].setOnClickListener(new GradeClickListener(this, i));
        }
        container.findViewById(R.id.tv_confirm).setOnClickListener(new GradeConfirmClickListener(this));
        container.findViewById(R.id.view_top).setOnClickListener(new PopupTopClickListener(this));
    }

    /**
     * Shows the loading dialog and sends a UserCreditTask whose response goes to an
     * OrderResponseListener built with this activity.
     */
    private void submitOrder() {
        DialogManager.getInstance().show(One2OneWebViewActivity.this);
        UserCreditTask request = new UserCreditTask();
        request.setOnResponseListener(new OrderResponseListener(this));
        request.request();
    }

    /**
     * Enables JavaScript, DOM storage, geolocation with its database under the app files
     * directory, and multiple windows; wide viewport with overview mode fits pages to the screen
     * width. onHideCustomView applies these again on leaving full screen.
     */
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open grade popup and consumes the press; the activity finishes only
        // when no popup is showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // bt_left finishes, tv_pay runs the purchase checks in order, and tv_ask_course opens the
        // consult page only when both the detail and its consult_url exist.
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.tv_pay:
                // A logged-out user is sent to RegisterLoginActivity with 1, and nothing else
                // happens on this tap.
                if (!UserManager.getInstance().isLogin()) {
                    RegisterLoginActivity.start(this, 1);
                } else {
                    // If the detail has not arrived, this tap only retries the load; a later tap
                    // is needed to pay.
                    if (courseDetail == null) {
                        loadCourseDetail();
                        return;
                    }

                    // can_buy 0 blocks buying; the toast shows limit_msg, or the fixed text when
                    // limit_msg is empty.
                    if (courseDetail.can_buy == 0) {
                        ToastUtil.showShortToast(TextUtils.isEmpty(courseDetail.limit_msg) ? "你已经买过了" : courseDetail.limit_msg);
                        return;
                    }
                    // With no subject from the intent, the grade popup anchored to the bottom bar
                    // collects a grade first; otherwise the order is submitted at once.
                    if (TextUtils.isEmpty(subject)) {
                        popupWindow.showAtLocation(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        submitOrder();
                    }
                }
            break;
            case R.id.tv_ask_course:
                if (courseDetail != null && courseDetail.consult_url != null) {
                    ActivityWebView.start(this, "课程咨询", courseDetail.consult_url);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one2one_webview);
        // A null intent finishes right away and skips setupViews, so no view fields are assigned.
        if (getIntent() == null) {
            finish();
        } else {
            title = getIntent().getStringExtra("title");
            courseCode = getIntent().getStringExtra("course_code");
            subject = getIntent().getStringExtra("subject");
            setupViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading a blank page and stopping before detaching both clients and destroying drops the
        // page and the inner chrome client, which holds this activity; webView is nulled
        // afterwards.
        if (fullViewContainer != null) {
            fullViewContainer.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent page and session tracking here pairs with the matching calls in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

        webView.onPause();
        // pauseTimers applies to all WebViews in the process; onResume undoes it.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        webView.onResume();
        // Restarts the process-wide timers stopped in onPause.
        webView.resumeTimers();
    }

    @Override
    protected void setupViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_price);
        payView = (TextView) findViewById(R.id.tv_pay);
        containerView = findViewById(R.id.rl_container);
        webView = (CustomWebView) findViewById(R.id.webview);
        fullViewContainer = (FrameLayout) findViewById(R.id.video_fullView);
        bottomView = findViewById(R.id.ll_bottom);

        // Concatenation turns a null title into the text null rather than passing null to setText.
        titleView.setText(title + "");

        initWebSettings();
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);

        initGradePopup();

        findViewById(R.id.bt_left).setOnClickListener(this);
        findViewById(R.id.tv_ask_course).setOnClickListener(this);
        payView.setOnClickListener(this);

        // The course detail load starts once the views, popup and listeners are set up.
        loadCourseDetail();
    }

    /**
     * Handles full-screen video: onShowCustomView moves the supplied view into fullViewContainer
     * in landscape and hides the page, and onHideCustomView reverses that in portrait.
     */
    class FullscreenChromeClient extends WebChromeClient {

        private View progressView;

        @Override
        public View getVideoLoadingProgressView() {
                AppLog.logDebug(TAG, "getVideoLoadingProgressView");
                // The loading view is inflated once and reused for later videos.
                if (progressView == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    progressView = inflater.inflate(R.layout.video_loading_progress, null);
                }
                return progressView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onHideCustomView() {
                AppLog.logDebug(TAG, "onHideCustomView");
                // Runs only while a custom view is held, so a second hide does nothing. Settings
                // are applied again, the view is detached before the callback is told, and the
                // page and its container become visible again.
                if (customView != null) {
                    initWebSettings();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    customView.setVisibility(View.GONE);
                    fullViewContainer.removeView(customView);
                    customView = null;
                    fullViewContainer.setVisibility(View.GONE);
                    customViewCallback.onCustomViewHidden();
                    webView.setVisibility(View.VISIBLE);
                    containerView.setVisibility(View.VISIBLE);
                }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
                AppLog.logDebug(TAG, "onShowCustomView");
                // Orientation and page visibility change before the guard, so they also change
                // when a second view is refused.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webView.setVisibility(View.INVISIBLE);

                // If a custom view is already showing, the new one is refused through its own
                // callback and the current one stays.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                fullViewContainer.addView(customView);
                fullViewContainer.setVisibility(View.VISIBLE);
                containerView.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the loaded detail; onClick and the pay dialog read title, desc, course_code, url,
     * can_buy, limit_msg and consult_url from it.
     */
    public static void setCourseDetail(One2OneWebViewActivity activity, CourseDetailModel courseDetail) {
        activity.courseDetail = courseDetail;
    }

    /**
     * Lets other classes open the pay-type dialog with a given balance.
     */
    public static void accessShowPayDialog(One2OneWebViewActivity activity, float xuedou) {
        activity.showPayDialog(xuedou);
    }

    public static void accessSubmitOrder(One2OneWebViewActivity activity) {
        activity.submitOrder();
    }

    /**
     * Exposes the popup so other classes can dismiss it after a grade is chosen or the top area is
     * tapped.
     */
    public static PopupWindow getPopupWindow(One2OneWebViewActivity activity) {
        return activity.popupWindow;
    }

    public static TextView[] getGradeViews(One2OneWebViewActivity activity) {
        return activity.gradeViews;
    }

    /**
     * Sets the grade that the order sends as its subject when the intent gave none.
     */
    public static void setSelectedGrade(One2OneWebViewActivity activity, int selectedGrade) {
        activity.selectedGrade = selectedGrade;
    }

}
