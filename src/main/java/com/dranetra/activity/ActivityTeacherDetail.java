/*
 * Shows one teacher's profile page: it reads the teacher id from the launching intent, shows a
 * loading dialog and sends a TeacherDetailTask, whose TeacherDetailCallback receives this
 * activity. The static accessors at the end let that callback and the other listener classes reach
 * the private views and state. From there the page can follow or unfollow the teacher, open a
 * private RongIM chat, play the teacher's audio introduction through the shared PlayerUtils and
 * AudioCache, and send week or month package purchases to PayTeacherActivity. Several methods
 * share a few fields: teacherDetail, which is null until setTeacherDetail runs; audioState, which
 * guards the audio icons; and pendingWeekOrder and pendingMonthOrder, which hold unpaid order ids
 * read from preferences. Leaving the page goes through checkPendingOrder first.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherDetailModel;
import com.dranetra.views.NonScrollListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.AudioCache;
import unnamed.PrepareState;
import unnamed.TeacherTask;
import unnamed.CourseTokenTask;
import unnamed.TeacherDetailTask;
import unnamed.AppLog;
import unnamed.RoundAvatarDisplayer;
import unnamed.DialogManager;
import unnamed.DensityUtils;
import unnamed.PlayerUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.CommonUtil;
import unnamed.TeacherAudioListener;
import unnamed.TeacherDialogCancelListener;
import unnamed.TeacherFollowCallback;
import unnamed.TeacherRequestCancelListener;
import unnamed.TeacherAudioDownloadCallback;
import unnamed.TeacherAudioPlayRunnable;
import unnamed.TeacherAudioShowRunnable;
import unnamed.TeacherAudioHideRunnable;
import unnamed.TeacherPayConfirmListener;
import unnamed.DialogDismissListener;
import unnamed.TeacherDetailCallback;
import unnamed.CancelSuccessCallback;

/**
 * 老师详情页面。
 */
public class ActivityTeacherDetail extends ActivityFrame {
    /**
     * Log tag for the AppLog calls in onInitData, playAudio and stopAudio.
     */
    private static final String TAG = "ActivityTeacherDetail";

    /**
     * 老师详情对象
     */
    private TeacherDetailModel teacherDetail;

    /**
     * 根视图
     */
    private RelativeLayout rootLayout;

    /**
     * 评论列表
     */
    private NonScrollListView replyList;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 关注
     */
    private RelativeLayout followLayout;

    /**
     * 关注图标
     */
    private ImageView followIcon;

    /**
     * 粉丝数目
     */
    private TextView fansNum;

    /**
     * 性别图标
     */
    private ImageView genderIcon;

    /**
     * 头像图标
     */
    private ImageView avatorIcon;

    /**
     * 姓名
     */
    private TextView name;

    /**
     * 老师ID
     */
    private TextView teacherIdText;

    /**
     * 年级/学科
     */
    private TextView gradeSubject;

    /**
     * 发私信
     */
    private RelativeLayout sendMsgLayout;

    /**
     * 个人介绍
     */
    private TextView introduce;

    /**
     * 个人介绍layout
     */
    private LinearLayout introduceLayout;

    /**
     * 辅导布局
     */
    private LinearLayout tutorLayout;

    /**
     * 个人介绍 展开箭头
     */
    private TextView introduceArrow;

    /**
     * 周套餐代金icon
     */
    private ImageView weekVouchersIcon;

    /**
     * 月套餐代金icon
     */
    private ImageView monthVouchersIcon;

    /**
     * 周套餐内容
     */
    private RelativeLayout weekLayout;

    /**
     * 月套餐内容
     */
    private RelativeLayout monthLayout;

    /**
     * 周套餐图标
     */
    private ImageView weekTagIcon;

    /**
     * 周套餐价格
     */
    private TextView weekPrice;

    /**
     * 周套餐划线价
     */
    private TextView weekPriceOld;

    /**
     * 周套餐说明
     */
    private TextView weekIntro;

    /**
     * 周套餐已购买人数
     */
    private TextView weekBought;

    /**
     * 购买周按钮
     */
    private Button buyWeekButton;

    /**
     * 月套餐图标
     */
    private ImageView monthTagIcon;

    /**
     * 月套餐价格
     */
    private TextView monthPrice;

    /**
     * 月套餐划线价
     */
    private TextView monthPriceOld;

    /**
     * 月套餐说明
     */
    private TextView monthIntro;

    /**
     * 月套餐已购买人数
     */
    private TextView monthBought;

    /**
     * 购买月按钮
     */
    private Button buyMonthButton;

    /**
     * 地区
     */
    private TextView area;

    /**
     * 辅导人数
     */
    private TextView tutorCount;

    /**
     * 好评率
     */
    private TextView goodRate;

    /**
     * 答疑量
     */
    private TextView answerCount;

    /**
     * 底部layout
     */
    private LinearLayout bottomLayout;

    /**
     * 发私信按钮
     */
    private RelativeLayout bottomSendMsgLayout;

    /**
     * 购买辅导入口
     */
    private RelativeLayout buyTutorLayout;

    /**
     * 辅导入口 车车图标
     */
    private ImageView buyTutorIcon;

    /**
     * 购买辅导文字
     */
    private TextView buyTutorText;

    /**
     * 资格认证
     */
    private RelativeLayout certLayout;

    /**
     * 认证容器
     */
    private LinearLayout certContainer;

    /**
     * 查看更多 入口
     */
    private TextView seeMore;

    /**
     * 查看更多 入口layout
     */
    private RelativeLayout seeMoreLayout;

    /**
     * 音频图标
     */
    private ImageView audioDefaultIcon;

    /**
     * 音频播放的图标
     */
    private ImageView audioPlayingIcon;

    /**
     * 老师详情页请求
     */
    private TeacherDetailTask commentRequest = null;

    /**
     * 订单请求类
     */
    private CourseTokenTask orderRequest = null;

    /**
     * 服务类型
     */
    private String serviceTypeWeek = "1";
    /**
     * The id of the month package; serviceTypeWeek holds the week id. Each id goes to
     * PayTeacherActivity as "ser_id" and is also the suffix of the preference key
     * PayTeacherActivity.TOP_ID_EXTRA + id, where an unpaid order of that type is stored. The
     * setters at the end can replace both ids, so the keys follow any change.
     */
    private String serviceTypeMonth = "2";

    /**
     * 点击购买导师按钮弹出菜单
     */
    PopupWindow popupWindow;
    /**
     * Views of the purchase popup, inflated in bindViews. Taps on tutorWeekLayout and
     * tutorMonthLayout go to onClick and are handled exactly like taps on buyWeekButton and
     * buyMonthButton.
     */
    private View popupView;
    private RelativeLayout tutorWeekLayout;
    private RelativeLayout tutorMonthLayout;
    private TextView tutorWeekPrice;
    private TextView tutorMonthPrice;

    /**
     * 弹出框根布局
     */
    private LinearLayout popupRoot;

    /**
     * Looked up in findViews and reachable only through getWeekLine.
     */
    private RelativeLayout weekLine;

    /**
     * 老师ID
     */
    private String teacherId;

    /**
     * 音频播放状态
     */
    private PrepareState audioState = PrepareState.IDLE;

    boolean active = true;

    /**
     * 关注请求类。
     */
    private TeacherTask followRequest = null;

    /**
     * 未支付的订单
     */
    private String pendingWeekOrder;
    /**
     * Hold the preference values last read by checkPendingOrder or by a buy click; an empty string
     * means no unpaid order of that type. They are not refreshed on their own, so the getters
     * return whatever those two paths last read.
     */
    private String pendingMonthOrder;

    /**
     * 设置购买按钮的状态。
     * <p/>
     * 当<code>soldOut</code>为<code>true</code>时禁用按钮，否则启用按钮。
     *
     * @param soldOut 是否售完
     */
    private void setBuyButtonState(Button buyButton, boolean soldOut) {
        // A sold-out package gets a disabled button with the text "售完" and a flat color. Otherwise
        // the button is enabled again with the text "购买" and the selector background, so one
        // method switches the same button either way.
        if (soldOut) {
            buyButton.setEnabled(false);
            buyButton.setText("售完");
            buyButton.setBackgroundColor(getResources().getColor(R.color.bg_nor));
        } else {
            buyButton.setEnabled(true);
            buyButton.setText("购买");
            buyButton.setBackgroundResource(R.drawable.my_selector_tv_bg);
        }
    }

    /**
     * 播放音频
     *
     */
    private void playAudioFile(PlayerUtils player, File file) {
        // The loading dialog that playAudio shows is closed first, so it goes away even when there
        // is nothing to play yet. Playback is started only for a non-null file that exists on
        // disk, and it runs on a new thread so the UI thread is not blocked. The static wrapper of
        // the same name gives other classes access to this method.
        DialogManager.getInstance().dismiss();
        if (file != null && file.exists()) {
            new Thread(new TeacherAudioPlayRunnable(this, player, file)).start();
        }
    }

    /**
     * 禁用购买导师按钮
     */
    private void disableBuyTutor() {
        // Makes the bottom purchase entry inert and greys its icon and text. Nothing in this class
        // turns it back on, so the change lasts for the life of the page.
        buyTutorLayout.setClickable(false);
        buyTutorIcon.setImageResource(R.drawable.teacher_detail_car_no);
        buyTutorText.setTextColor(getResources().getColor(R.color.bg_nor));
    }

    /**
     * 关闭音频动画
     *
     */
    private void resetAudioUi() {
		// The hide animation is posted to the UI thread, so callers on background threads can use
		// this method. Once the activity is destroyed, the post is skipped.
		if (!isDestroyed())
        runOnUiThread(new TeacherAudioHideRunnable(this));
    }

    /**
     * 加载头像。
     */
    private void loadAvatar() {
        // teacherDetail must already be set: the blank check sits outside the try, so a null model
        // throws here. A blank header_thumb leaves the current avatar unchanged. Otherwise the
        // image loads through ImageLoader with the round displayer, and a failure inside the try
        // is only printed.
        if (StringUtil.isNotBlank(teacherDetail.header_thumb)) {
            try {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.head_tea_default)
                        .displayer(new RoundAvatarDisplayer(0))
                        .build();
                ImageLoader.getInstance().displayImage(teacherDetail.header_thumb,
                        avatorIcon, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新性别。
     * <p/>
     * 性别为男时显示男性图标，否则显示女性图标。
     */
    private void updateGender() {
        // The comparison is made on the constant, so a null gender is not an error. Any value
        // other than UserManager.CODE_ONE, null included, shows the female icon.
        if (UserManager.CODE_ONE.equals(teacherDetail.gender)) {
            genderIcon.setImageResource(R.drawable.teacherdetails_man);
        } else {
            genderIcon.setImageResource(R.drawable.teacherdetails_woman);
        }
    }

    /**
     * 更新学科/科目。
     * <p/>
     * 如果年级/学科不为空，则显示，否则不显示
     */
    private void updateGradeSubject() {
        // The text is always set, even when the view is then hidden. For example, grade "初二" and
        // subject "数学" show "初二数学", while two empty strings give a blank result and the view
        // becomes GONE.
        gradeSubject.setText(teacherDetail.grade + teacherDetail.subject);
        if (StringUtil.isNotBlank(teacherDetail.grade + teacherDetail.subject)) {
            gradeSubject.setVisibility(View.VISIBLE);
        } else {
            gradeSubject.setVisibility(View.GONE);
        }
    }

    /**
     * 更新好评率。
     * <p/>
     * 如果好评率不为空，则显示，否则显示0
     */
    private void updateGoodRate() {
        // A blank or missing rate is shown as "0" rather than hiding the view.
        if (StringUtil.isNotBlank(teacherDetail.haopinglv)) {
            goodRate.setText(teacherDetail.haopinglv);
        } else {
            goodRate.setText("0");
        }
    }

    /**
     * 更新答疑量。
     * <p/>
     * 如果答疑量不为空，则显示，否则显示0
     */
    public void updateAnswerCount() {
        // This writes the same TextView as updateAnswerQuality. Whichever of the two runs last
        // decides what the view shows.
        if (StringUtil.isNotBlank(teacherDetail.answer_count)) {
            answerCount.setText(teacherDetail.answer_count);
        } else {
            answerCount.setText("0");
        }
    }

    /**
     * 更新答疑质量。
     * <p/>
     * 如果答疑质量不为空，则显示，否则显示0
     */
    private void updateAnswerQuality() {
        // The value gets a star suffix, so "4" is shown as "4星", and a blank value becomes "0星".
        // This overwrites any count set by updateAnswerCount.
        if (StringUtil.isNotBlank(teacherDetail.answer_quality)) {
            answerCount.setText(teacherDetail.answer_quality + "星");
        } else {
            answerCount.setText("0星");
        }
    }

    /**
     * 更新老师所在地区。
     * <p/>
     * 地区不为空则显示，否则不显示。
     */
    private void updateArea() {
        // The view is made visible before its text is set, and it is hidden entirely when the city
        // is blank.
        if (StringUtil.isNotBlank(teacherDetail.city)) {
            area.setVisibility(View.VISIBLE);
            area.setText(teacherDetail.city);
        } else {
            area.setVisibility(View.GONE);
        }
    }

    /**
     * 加载证书列表。
     * <p/>
     * 只显示名称不为空且状态为"1"的证书。
     */
    private void loadCertificates() {
        // If the model or its list is null or empty, the container is left as it is. Otherwise it
        // is cleared first, so calling this again rebuilds the list instead of adding to it. Only
        // entries that are non-null, have a non-blank name and have status STATUS_CERT_HAS get an
        // item view.
        try {
            if (teacherDetail != null && teacherDetail.certList != null && teacherDetail.certList.size() > 0) {
                certContainer.removeAllViews();
                for (int i = 0; i < teacherDetail.certList.size(); i++) {
                    TeacherDetailModel.CertModel certModel = teacherDetail.certList.get(i);
                    if (certModel != null && StringUtil.isNotBlank(certModel.cert_name) && TeacherDetailModel.CertModel.STATUS_CERT_HAS.equals(certModel.status)) {
                        // Items are inflated with the application context and no parent. The cast
                        // of tv_cert_name's layout params therefore depends on that view having a
                        // LinearLayout parent in item_tea_detail_cert.
                        View itemView = LayoutInflater.from(YGTApplication.getInstance()).inflate(R.layout.item_tea_detail_cert, null);
                        TextView certName = (TextView) itemView.findViewById(R.id.tv_cert_name);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) certName.getLayoutParams();
                        // The index i counts every entry of certList, skipped ones included. The
                        // 7dp margin therefore goes to an item only when the list's final entry
                        // passes the filter; every other shown item gets 10dp.
                        if (i == teacherDetail.certList.size() - 1) {
                            layoutParams.rightMargin = DensityUtils.dpToPx(7.0f);
                        } else {
                            layoutParams.rightMargin = DensityUtils.dpToPx(10.0f);
                        }
                        certName.setText(certModel.cert_name);
                        certName.setLayoutParams(layoutParams);
                        certContainer.addView(itemView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示音频播放动画。
     */
    private void showAudioPreparing() {
		// Posts the preparing animation to the UI thread, and does nothing once the activity is
		// destroyed.
		if (!isDestroyed())
		runOnUiThread(new TeacherAudioShowRunnable(this));
    }

    /**
     * 播放语音文件。
     * <p/>
     * 如果语音地址不为空，则播放相应的语音，否则不播放。
     */
    private void playAudio() {
        try {
            if (!StringUtil.isBlank(teacherDetail.audio_desc)) {
                // While a previous request is still preparing, further taps are ignored. The state
                // is only set back by stopAudio, by the catch below or by setAudioState.
                if (audioState == PrepareState.PREPARE_START) {
                    AppLog.logDebug(TAG, "语音尚未准备好 不能再次点击  start");
                    return;
                }
                // The state is set before any slow work starts, so a second tap during the
                // download or the dialog hits the guard above.
                audioState = PrepareState.PREPARE_START;
                PlayerUtils player = PlayerUtils.getInstance();
                showAudioPreparing();
                player.setListener(new TeacherAudioListener(this));
                DialogManager.getInstance().show(this);
                // The download callback gets the player, so audio that is not cached yet can still
                // reach it later. The returned file goes straight to playAudioFile, which plays it
                // only if it exists.
                File file = AudioCache.getInstance().getAudioFile(
                        teacherDetail.audio_desc, new TeacherAudioDownloadCallback(
                                this, player));
                playAudioFile(player, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetAudioUi();
            audioState = PrepareState.IDLE;
        }
    }

    /**
     * 停止播放音频。
     */
    private void stopAudio() {
        // This stops the shared player singleton, so playback started from this page ends. On
        // failure only the UI is reset; audioState keeps its current value.
        try {
            AppLog.logVerbose(TAG, "idle 关闭语音");
            PlayerUtils.getInstance().stop();
            audioState = PrepareState.IDLE;
        } catch (Exception e) {
            e.printStackTrace();
            resetAudioUi();
        }
    }

    /**
     * 设置点击事件监听器。
     */
    private void setClickListeners() {
        // Every listener is this activity, so all taps go through onClick. The popup rows are
        // registered separately in bindViews, because their views come from the popup layout.
        buyTutorLayout.setOnClickListener(this);
        bottomSendMsgLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        introduce.setOnClickListener(this);
        sendMsgLayout.setOnClickListener(this);
        buyWeekButton.setOnClickListener(this);
        buyMonthButton.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        seeMore.setOnClickListener(this);
        certLayout.setOnClickListener(this);
        audioDefaultIcon.setOnClickListener(this);
        audioPlayingIcon.setOnClickListener(this);
    }

    /**
     * The content view must be set before findViews can find anything. bindViews measures
     * bottomLayout, which findViews assigns, so the three steps have to run in this order.
     */
    public void initViews() {
        setContentView(R.layout.activity_teacher_detail);
        findViews();
        bindViews();
    }

    /**
     * A missing "t_id" extra leaves teacherId null, and the request is still sent with it. The
     * loading dialog shown here stays until something else dismisses it; that is not done in this
     * method.
     */
    @Override
    void onInitData() {
        // 得到id
        if (getIntent() != null) {
            teacherId = getIntent().getStringExtra("t_id");
            AppLog.logDebug(TAG, "t_id:" + teacherId);
            DialogManager.getInstance().show(this);
            onFinished();
        }
    }

    @Override
    public void onLoadData() {
        // rightText, inherited from the base class, is made INVISIBLE rather than GONE, so it
        // keeps its space in the title bar.
        setTitle(getString(R.string.teacher_detail));
        rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * The request carries only the teacher id. Its result comes back through
     * TeacherDetailCallback, which is built with this activity and so can use the static
     * accessors.
     */
    public void onFinished() {
        commentRequest = new TeacherDetailTask(ApiConstants.teacherDetailUrl);
        commentRequest.setTutorId(teacherId);
        commentRequest.setListener(new TeacherDetailCallback(this));
        commentRequest.request();
    }


    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        replyList = (NonScrollListView) findViewById(R.id.lv_reply);
        backButton = (ImageView) findViewById(R.id.bt_left);
        followLayout = (RelativeLayout) findViewById(R.id.rl_follow);
        followIcon = (ImageView) findViewById(R.id.iv_follow);
        fansNum = (TextView) findViewById(R.id.tv_fans_num);
        genderIcon = (ImageView) findViewById(R.id.iv_gender);
        avatorIcon = (ImageView) findViewById(R.id.iv_avator);
        name = (TextView) findViewById(R.id.tv_name);
        teacherIdText = (TextView) findViewById(R.id.tv_id);
        gradeSubject = (TextView) findViewById(R.id.tv_grade_subject);
        sendMsgLayout = (RelativeLayout) findViewById(R.id.rl_send_msg);
        introduce = (TextView) findViewById(R.id.tv_introduce);
        introduceLayout = (LinearLayout) findViewById(R.id.ll_introduce);
        tutorLayout = (LinearLayout) findViewById(R.id.ll_tutor);
        introduceArrow = (TextView) findViewById(R.id.tv_introduce_arrow);
        weekVouchersIcon = (ImageView) findViewById(R.id.iv_week_vouchers);
        monthVouchersIcon = (ImageView) findViewById(R.id.iv_month_vouchers);
        weekLayout = (RelativeLayout) findViewById(R.id.rl_week);
        monthLayout = (RelativeLayout) findViewById(R.id.rl_month);
        weekTagIcon = (ImageView) findViewById(R.id.iv_week_tag);
        weekPrice = (TextView) findViewById(R.id.tv_help_week_price);
        weekPriceOld = (TextView) findViewById(R.id.tv_help_week_price_old);
        weekIntro = (TextView) findViewById(R.id.tv_intro_week);
        weekBought = (TextView) findViewById(R.id.tv_has_buy_week);
        buyWeekButton = (Button) findViewById(R.id.bt_buy_week);
        monthTagIcon = (ImageView) findViewById(R.id.iv_month_tag);
        monthPrice = (TextView) findViewById(R.id.tv_help_month_price);
        monthPriceOld = (TextView) findViewById(R.id.tv_help_month_price_old);
        monthIntro = (TextView) findViewById(R.id.tv_intro_month);
        monthBought = (TextView) findViewById(R.id.tv_has_buy_month);
        buyMonthButton = (Button) findViewById(R.id.bt_buy_month);
        area = (TextView) findViewById(R.id.tv_area);
        tutorCount = (TextView) findViewById(R.id.tv_tutor_count);
        goodRate = (TextView) findViewById(R.id.tv_haopinglv);
        answerCount = (TextView) findViewById(R.id.tv_answer_count);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // rl_send_msg is used twice in the layout. Searching from the activity in the line above
        // gives the first match, so the bottom copy is found by searching inside bottomLayout
        // only.
        bottomSendMsgLayout = (RelativeLayout) bottomLayout.findViewById(R.id.rl_send_msg);
        buyTutorLayout = (RelativeLayout) findViewById(R.id.rl_buy_tutor);
        buyTutorIcon = (ImageView) findViewById(R.id.iv_buy_tutor);
        buyTutorText = (TextView) findViewById(R.id.tv_buy_tutor);
        certLayout = (RelativeLayout) findViewById(R.id.rl_cert);
        certContainer = (LinearLayout) findViewById(R.id.ll_cert);
        seeMore = (TextView) findViewById(R.id.tv_see_more);
        seeMoreLayout = (RelativeLayout) findViewById(R.id.rl_see_more);
        audioDefaultIcon = (ImageView) findViewById(R.id.iv_audio_defaul);
        audioPlayingIcon = (ImageView) findViewById(R.id.iv_audio_playing);
        weekLine = (RelativeLayout) findViewById(R.id.rl_week_line);
    }

    public void bindViews() {
        // 弹出框
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_teacherdeatil_tutor, null);
        popupRoot = (LinearLayout) popupView.findViewById(R.id.ll_root);
        tutorWeekLayout = (RelativeLayout) popupView.findViewById(R.id.rl_tutor_week);
        tutorMonthLayout = (RelativeLayout) popupView.findViewById(R.id.rl_tutor_month);
        tutorWeekPrice = (TextView) popupView.findViewById(R.id.tv_tutor_week_price);
        tutorMonthPrice = (TextView) popupView.findViewById(R.id.tv_tutor_month_price);
        tutorWeekLayout.setOnClickListener(this);
        tutorMonthLayout.setOnClickListener(this);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // On older platform releases, a PopupWindow closes on an outside touch only if it has a
        // background drawable. Being focusable also lets it take the back key.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // This measures the bottom bar before any layout pass, so that showPopup can read its
        // measured height.
        bottomLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * 显示弹出框
     */
    private void showPopup() {
        // The popup is placed from the bottom-right corner of the window: 11dp in from the right
        // edge and raised by the bar's height plus 5dp, so it sits just above the bar. For
        // example, with a 100px bar, and dpToPx(5) giving 10px, the offset is 110px.
        popupWindow.showAtLocation(bottomLayout, Gravity.RIGHT | Gravity.BOTTOM, DensityUtils.dpToPx(11.0f), bottomLayout.getMeasuredHeight() + DensityUtils.dpToPx(5.0f));
    }

    /**
     * 关闭弹出框
     */
    private void dismissPopup() {
        // Safe to call when the popup is already closed; the buy branch of onClick calls this even
        // for taps that did not come from the popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 打开登录页面
     */
    private void openLogin() {
        Intent loginIntent = new Intent(this, RegisterLoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * 开始聊天
     */
    private void startChat() {
        // The chat partner is the teacher id. The conversation title is whatever text the name
        // view shows at that moment, which is empty until the detail callback fills it.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, teacherId, name.getText().toString());
    }

    /**
     * 关注
     */
    private void toggleFollow() {
        try {
            // A follow value of "1" means the teacher is already followed, so the tap unfollows;
            // any other value follows. A null model or null follow value throws here, and the
            // catch turns the tap into a no-op.
            if (teacherDetail.follow.equals("1")) {
                // 取消
                requestFollow(teacherId, false);
            } else {
                // 关注
                requestFollow(teacherId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 请求订单信息
     *
     * @param typeId      购买的下单类型
     * @param byTopButton 交给回调的标记
     */
    public void requestTutorOrder(String typeId, boolean byTopButton) {
        // The order type id goes to the task as its top id. byTopButton is not used here; it is
        // passed straight to CancelSuccessCallback. The loading dialog gets a cancel listener that
        // is bound to this activity.
        orderRequest = new CourseTokenTask(ApiConstants.cancelServiceUrl);
        orderRequest.setTopId(typeId);
        orderRequest.setListener(new CancelSuccessCallback(this, byTopButton));
        DialogManager.getInstance().showWithCancelListener(this, new TeacherDialogCancelListener(this));
        orderRequest.request();
    }

    /**
     * 关注老师请求
     *
     * @param teacherId 老师id
     * @param follow    是否关注
     */
    public void requestFollow(String teacherId, boolean follow) {
        // The follow flag chooses the endpoint and is also given to TeacherFollowCallback, so the
        // callback knows which action has just finished. The task is kept in followRequest, which
        // getFollowRequest exposes.
        String url;
        if (follow) {
            url = ApiConstants.followTeacherUrl;
        } else {
            url = ApiConstants.followCancelUrl;
        }
        followRequest = new TeacherTask(url);
        followRequest.setTeacherId(teacherId);
        followRequest.setCallback(new TeacherFollowCallback(this, follow));
        DialogManager.getInstance().showWithCancelListener(this, new TeacherRequestCancelListener(this));
        followRequest.request();
    }

    /**
     * 设置关注图标状态
     *
     * @param isFollow 是否关注
     */
    private void setFollowIcon(boolean isFollow) {
        if (isFollow) {
            followIcon.setImageResource(R.drawable.teacher_detail_follow_has);
        } else {
            followIcon.setImageResource(R.drawable.teacher_detail_follow_no);
        }
    }

    /**
     * 检查是否有未付款的订单
     *
     * @return 是否有未付款的订单
     */
    private boolean checkPendingOrder() {
        // Both preference keys are read with an empty default, so a missing key counts the same as
        // no order. If either type has a stored order id, the confirmation dialog opens and true
        // is returned, which stops both back paths. For example, a stored id under TOP_ID_EXTRA +
        // "1" alone is enough.
        pendingWeekOrder = PreferenceStore.getStringPref(PayTeacherActivity.TOP_ID_EXTRA + serviceTypeWeek, "");
        pendingMonthOrder = PreferenceStore.getStringPref(PayTeacherActivity.TOP_ID_EXTRA + serviceTypeMonth, "");
        if (!pendingWeekOrder.equals("") || !pendingMonthOrder.equals("")) {
            showPendingOrderDialog();
            return true;
        }
        return false;
    }

    /**
     * 显示有未付款订单弹出框
     */
    private void showPendingOrderDialog() {
        // The dialog is shown before setContentView so that the custom layout replaces the default
        // content; the views can only be found after that. The confirm and cancel listeners both
        // get the dialog so they can close it.
        final AlertDialog dlg = new AlertDialog.Builder(ActivityTeacherDetail.this).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(R.layout.dialog_choose);

        TextView content = (TextView) dlg.findViewById(R.id.tv_content);
        TextView ok = (TextView) dlg.findViewById(R.id.tv_confirm);

        content.setText("你的订单将不做保留？");
        ok.setOnClickListener(new TeacherPayConfirmListener(this, dlg));
        TextView cancel = (TextView) dlg.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new DialogDismissListener(this, dlg));
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
        // The tapped view is disabled for a short time, so a fast double tap does not start two
        // actions, such as two requests or two pay pages.
        CommonUtil.disableClickTemporarily(v);

        if (v == backButton) {
            // With an unpaid order pending, the method returns before super.onClick, and the
            // dialog decides what happens next. Otherwise the tap falls through to super.onClick
            // at the end.
            if (checkPendingOrder()) {
                return;
            }
        } else if (v == buyTutorLayout) {
            showPopup();
        } else if (v == seeMore) {
            CommentTeaListActivity.start(this, teacherId);
        } else if (v == certLayout) {
            MyCertificationActivity.start(this, teacherId);
        } else if (v == audioDefaultIcon) {
            playAudio();
        } else if (v == audioPlayingIcon) {
            // Stopping is ignored while audio is still preparing, which matches the guard in
            // playAudio. It only takes effect once the state has left PREPARE_START.
            if (audioState == PrepareState.PREPARE_START) {
                return;
            }
            stopAudio();
            resetAudioUi();
        } else if (v == sendMsgLayout || v == bottomSendMsgLayout) {
            if (!UserManager.getInstance().hasUid()) {
                openLogin();
                return;
            } else {
                startChat();
            }
        } else if (v == followLayout) {
            if (!UserManager.getInstance().hasUid()) {
                openLogin();
                return;
            } else {
                toggleFollow();
            }
        } else if (v == buyWeekButton || v == tutorWeekLayout || v == buyMonthButton || v == tutorMonthLayout) {
            // The popup is closed first, whichever of the four views was tapped, and before the
            // login check.
            dismissPopup();
            if (!UserManager.getInstance().hasUid()) {
                openLogin();
                return;
            } else {
                String orderTypeId = "";
                // Choosing one package removes the stored unpaid order of the other type, so
                // afterwards only the chosen type can have a pending order. For example, a week
                // tap gives orderTypeId "1" and removes the key TOP_ID_EXTRA + "2".
                if (v == buyWeekButton || v == tutorWeekLayout) {
                    orderTypeId = serviceTypeWeek;
                    pendingMonthOrder = PreferenceStore.getStringPref(PayTeacherActivity.TOP_ID_EXTRA + serviceTypeMonth, "");
                    if (!pendingMonthOrder.equals("")) {
                        PreferenceStore.removePref(PayTeacherActivity.TOP_ID_EXTRA + serviceTypeMonth);
                    }
                } else {
                    orderTypeId = serviceTypeMonth;
                    pendingWeekOrder = PreferenceStore.getStringPref(PayTeacherActivity.TOP_ID_EXTRA + serviceTypeWeek, "");
                    if (!pendingWeekOrder.equals("")) {
                        PreferenceStore.removePref(PayTeacherActivity.TOP_ID_EXTRA + serviceTypeWeek);
                    }
                }
                Intent payIntent = new Intent();
                payIntent.setClass(this, PayTeacherActivity.class);
                payIntent.putExtra("ser_id", orderTypeId);
                payIntent.putExtra("t_id", teacherId);
                // The name is passed as the CharSequence the view shows, not as a String.
                payIntent.putExtra("t_name", this.name.getText());
                startActivity(payIntent);
            }
        }
        // Every branch that does not return reaches this, including taps that none of the branches
        // above matched.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar flag is set before the content view is inflated. The detail request
        // starts in onInitData, before the click listeners and the title are set.
        super.onCreate(savedInstanceState);
		setTranslucentStatusBar();
        initViews();
        onInitData();
        setClickListeners();
        onLoadData();
    }

    private void setTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older releases keep the normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = ActivityTeacherDetail.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        // The page name must match the one in onPause, so that the analytics service pairs the
        // start and the end of each visit.
        MobclickAgent.onPageStart("ActivityTeacherDetail");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActivityTeacherDetail");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Stopping the player here keeps audio from playing after the page leaves the screen. The
        // UI reset is posted, so it runs on a later UI-thread turn.
        super.onStop();
        // 禁止后台播放音频
        resetAudioUi();
        stopAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player again in case it was started after onStop.
        stopAudio();
    }

    @Override
    public void onBackPressed() {
        // The page closes only when checkPendingOrder finds no stored order; otherwise the dialog
        // takes over.
        if (!checkPendingOrder()) {
            super.onBackPressed();
        }
    }

    /** Opens the page of the teacher t_id, as the teacher lists' rows do. */
    public static void start(Context context, String teacherId) {
        // The extra key must stay "t_id", because onInitData reads that key.
        Intent intent = new Intent(context, ActivityTeacherDetail.class);
        intent.putExtra("t_id", teacherId);
        context.startActivity(intent);
    }

    // Accessors for the callback and listener classes.
    public static void disableBuyTutor(ActivityTeacherDetail activity) {
        // Lets the detail callback grey out the purchase entry. This overload takes the activity;
        // the private one with no arguments does the work.
        activity.disableBuyTutor();
    }

    public static ImageView getAudioDefaultIcon(ActivityTeacherDetail activity) {
        return activity.audioDefaultIcon;
    }

    public static ImageView getAudioPlayingIcon(ActivityTeacherDetail activity) {
        return activity.audioPlayingIcon;
    }

    public static ImageView getAvatorIcon(ActivityTeacherDetail activity) {
        return activity.avatorIcon;
    }

    public static LinearLayout getBottomLayout(ActivityTeacherDetail activity) {
        return activity.bottomLayout;
    }

    public static Button getBuyMonthButton(ActivityTeacherDetail activity) {
        return activity.buyMonthButton;
    }

    public static Button getBuyWeekButton(ActivityTeacherDetail activity) {
        return activity.buyWeekButton;
    }

    public static TextView getFansNum(ActivityTeacherDetail activity) {
        return activity.fansNum;
    }

    public static ImageView getFollowIcon(ActivityTeacherDetail activity) {
        return activity.followIcon;
    }

    /**
     * Returns null until requestFollow has run once. After that it returns the most recent task,
     * because each call replaces the field.
     */
    public static TeacherTask getFollowRequest(ActivityTeacherDetail activity) {
        return activity.followRequest;
    }

    public static TextView getIntroduce(ActivityTeacherDetail activity) {
        return activity.introduce;
    }

    public static TextView getIntroduceArrow(ActivityTeacherDetail activity) {
        return activity.introduceArrow;
    }

    public static TextView getMonthBought(ActivityTeacherDetail activity) {
        return activity.monthBought;
    }

    public static TextView getMonthIntro(ActivityTeacherDetail activity) {
        return activity.monthIntro;
    }

    public static RelativeLayout getMonthLayout(ActivityTeacherDetail activity) {
        return activity.monthLayout;
    }

    public static TextView getMonthPrice(ActivityTeacherDetail activity) {
        return activity.monthPrice;
    }

    public static TextView getMonthPriceOld(ActivityTeacherDetail activity) {
        return activity.monthPriceOld;
    }

    public static ImageView getMonthTagIcon(ActivityTeacherDetail activity) {
        return activity.monthTagIcon;
    }

    public static ImageView getMonthVouchersIcon(ActivityTeacherDetail activity) {
        return activity.monthVouchersIcon;
    }

    public static TextView getName(ActivityTeacherDetail activity) {
        return activity.name;
    }

    /**
     * Returns null until requestTutorOrder has run; each later call replaces the stored task.
     */
    public static CourseTokenTask getOrderRequest(ActivityTeacherDetail activity) {
        return activity.orderRequest;
    }

    /**
     * This and the next getter return the cached ids, not fresh preference reads, so they only
     * hold values once checkPendingOrder or a buy click has run.
     */
    public static String getPendingMonthOrder(ActivityTeacherDetail activity) {
        return activity.pendingMonthOrder;
    }

    public static String getPendingWeekOrder(ActivityTeacherDetail activity) {
        return activity.pendingWeekOrder;
    }

    public static LinearLayout getPopupRoot(ActivityTeacherDetail activity) {
        return activity.popupRoot;
    }

    public static NonScrollListView getReplyList(ActivityTeacherDetail activity) {
        return activity.replyList;
    }

    public static RelativeLayout getRootLayout(ActivityTeacherDetail activity) {
        return activity.rootLayout;
    }

    public static TextView getSeeMore(ActivityTeacherDetail activity) {
        return activity.seeMore;
    }

    public static RelativeLayout getSeeMoreLayout(ActivityTeacherDetail activity) {
        return activity.seeMoreLayout;
    }

    /**
     * Returns the current id, which setServiceTypeMonth may have replaced. The same value is used
     * in the pay intent and in the preference key.
     */
    public static String getServiceTypeMonth(ActivityTeacherDetail activity) {
        return activity.serviceTypeMonth;
    }

    public static String getServiceTypeWeek(ActivityTeacherDetail activity) {
        return activity.serviceTypeWeek;
    }

    public static TeacherDetailModel getTeacherDetail(ActivityTeacherDetail activity) {
        return activity.teacherDetail;
    }

    public static String getTeacherId(ActivityTeacherDetail activity) {
        return activity.teacherId;
    }

    public static TextView getTeacherIdText(ActivityTeacherDetail activity) {
        return activity.teacherIdText;
    }

    public static TextView getTutorCount(ActivityTeacherDetail activity) {
        return activity.tutorCount;
    }

    public static LinearLayout getTutorLayout(ActivityTeacherDetail activity) {
        return activity.tutorLayout;
    }

    public static RelativeLayout getTutorMonthLayout(ActivityTeacherDetail activity) {
        return activity.tutorMonthLayout;
    }

    public static TextView getTutorMonthPrice(ActivityTeacherDetail activity) {
        return activity.tutorMonthPrice;
    }

    public static RelativeLayout getTutorWeekLayout(ActivityTeacherDetail activity) {
        return activity.tutorWeekLayout;
    }

    public static TextView getTutorWeekPrice(ActivityTeacherDetail activity) {
        return activity.tutorWeekPrice;
    }

    public static TextView getWeekBought(ActivityTeacherDetail activity) {
        return activity.weekBought;
    }

    public static TextView getWeekIntro(ActivityTeacherDetail activity) {
        return activity.weekIntro;
    }

    public static RelativeLayout getWeekLayout(ActivityTeacherDetail activity) {
        return activity.weekLayout;
    }

    public static RelativeLayout getWeekLine(ActivityTeacherDetail activity) {
        return activity.weekLine;
    }

    public static TextView getWeekPrice(ActivityTeacherDetail activity) {
        return activity.weekPrice;
    }

    public static TextView getWeekPriceOld(ActivityTeacherDetail activity) {
        return activity.weekPriceOld;
    }

    public static ImageView getWeekTagIcon(ActivityTeacherDetail activity) {
        return activity.weekTagIcon;
    }

    public static ImageView getWeekVouchersIcon(ActivityTeacherDetail activity) {
        return activity.weekVouchersIcon;
    }

    public static void loadAvatar(ActivityTeacherDetail activity) {
        activity.loadAvatar();
    }

    public static void loadCertificates(ActivityTeacherDetail activity) {
        activity.loadCertificates();
    }

    /**
     * Lets a class outside the activity hand a file to the player. The file plays only if it
     * exists, and the loading dialog is closed either way.
     */
    public static void playAudioFile(ActivityTeacherDetail activity, PlayerUtils player, File file) {
        activity.playAudioFile(player, file);
    }

    public static void resetAudioUi(ActivityTeacherDetail activity) {
        activity.resetAudioUi();
    }

    /**
     * This is the only way outside code can move the audio state. While it stays PREPARE_START,
     * taps on either audio icon are ignored, so any path that starts audio has to move it on.
     */
    public static void setAudioState(ActivityTeacherDetail activity, PrepareState audioState) {
        activity.audioState = audioState;
    }

    /**
     * Passes one of the two buy buttons, from getBuyWeekButton or getBuyMonthButton, to the
     * private switch.
     */
    public static void setBuyButtonState(ActivityTeacherDetail activity, Button buyButton, boolean soldOut) {
        activity.setBuyButtonState(buyButton, soldOut);
    }

    public static void setFollowIcon(ActivityTeacherDetail activity, boolean isFollow) {
        activity.setFollowIcon(isFollow);
    }

    /**
     * Replaces the month id for later purchases. The preference key it is part of changes too, so
     * an order stored under the old id is no longer found.
     */
    public static void setServiceTypeMonth(ActivityTeacherDetail activity, String serviceTypeMonth) {
        activity.serviceTypeMonth = serviceTypeMonth;
    }

    /**
     * Replaces the week id in the same way: the pay intent and the preference key both use the new
     * value from now on.
     */
    public static void setServiceTypeWeek(ActivityTeacherDetail activity, String serviceTypeWeek) {
        activity.serviceTypeWeek = serviceTypeWeek;
    }

    /**
     * Must run before loadAvatar, updateGender and the other update wrappers, because those read
     * the model without a null check. Among the model readers, only loadCertificates checks for
     * null itself.
     */
    public static void setTeacherDetail(ActivityTeacherDetail activity, TeacherDetailModel teacherDetail) {
        activity.teacherDetail = teacherDetail;
    }

    /**
     * Overwrites the answer count view with the quality value plus "星", so the order of this call
     * and updateAnswerCount decides what is shown.
     */
    public static void updateAnswerQuality(ActivityTeacherDetail activity) {
        activity.updateAnswerQuality();
    }

    public static void updateArea(ActivityTeacherDetail activity) {
        activity.updateArea();
    }

    public static void updateGender(ActivityTeacherDetail activity) {
        activity.updateGender();
    }

    public static void updateGoodRate(ActivityTeacherDetail activity) {
        activity.updateGoodRate();
    }

    /**
     * Sets the concatenated grade and subject, then hides the view if the result is blank.
     */
    public static void updateGradeSubject(ActivityTeacherDetail activity) {
        activity.updateGradeSubject();
    }
}
