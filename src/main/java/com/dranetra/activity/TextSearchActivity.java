/*
 * Lets the user enter a search question by typing or by speaking, then opens SearchResultsActivity
 * with that text and finishes itself. onCreate runs bindViews, which inflates both tab pages,
 * wires the ViewPager and creates the iFlytek recognizer, and then initViews, which picks the
 * starting tab from the "type" extra. selectTab keeps the tab colors, keyboard, commit button and
 * pager page in step, and both tab clicks and page swipes reach it. A mic tap starts a listening
 * session whose results arrive through onRecognizerResult and are joined in resultMap. After the
 * last result, a delayed handler message 255 hands the voice text to the results screen.
 */
package com.dranetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.utils.CustomRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtil;
import unnamed.SearchCountWatcher;
import unnamed.SpeechDialogListener;
import unnamed.SpeechInitListener;
import unnamed.SpeechRecognizerListener;
import unnamed.SpeechResultParser;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class TextSearchActivity extends ActivityFrame implements ViewPager.OnPageChangeListener {
    // 用HashMap存储听写结果
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    private EditText questionEdit; // 文本输入框
    private LinearLayout textTab; // 文本输入Tab
    private LinearLayout voiceTab;
    private TextView textTabLabel; // 输入方式标签
    private TextView textTabHint;
    private TextView voiceTabLabel;
    /**
     * 0 for the typed page and 1 for the voice page, matching the order onFinished adds the pages.
     * onResume reads it to decide whether to hide the keyboard.
     */
    public int tabIndex; // 当前选中的输入方式
    private View textTabLine; // 文本输入下表示高亮的占位置
    private View voiceTabLine;

    DisplayMetrics displayMetrics;
    ViewPager viewPager;
    View textPage;
    View voicePage;

    private ImageView micButton; // 话筒图片
    private TextView languageSwitch; // 中英文切换图标
    private TextView chineseButton; // 中文切换图标
    private TextView englishButton; // 英文切换图标
    private TextView tipInput; // 输入框提示语
    /**
     * Language for the next recognition session; setRecognizerParams and toggleLanguage read it,
     * and the Chinese and English buttons set it.
     */
    boolean english = false; // 是否是英文识别

    Dialog noTextDialog;
    Button okButton;

    String intentType = null;

    // 下面是语音听写相关
    // 语音识别对象
    private SpeechRecognizer recognizer;
    // 语音听写UI
    private RecognizerDialog recognizerDialog;
    private InitListener initListener = new SpeechInitListener(this);
    /**
     * Assigned in initRecognizer. setRecognizerParams reads the timeout and punctuation settings
     * from it, so it must be set before the first listening session.
     */
    private SharedPreferences preferences; // 缓存
    // 引擎类型
    private String engineType = SpeechConstant.TYPE_CLOUD;
    private RecognizerDialogListener dialogListener = new SpeechDialogListener(this);
    private EditText voiceEdit; // 语音输入框

    private FrameLayout voiceContainer;
    private View micLayout;
    private View listenLayout;
    private View waitingLayout;
    /**
     * Null until showListenPanel first runs, which is why onDestroy checks it before cancelling
     * its timer.
     */
    public CustomRelativeLayout voiceWaveLayout;
    RotateAnimation ringAnimation;

    private LinearLayout voiceInputLayout;
    TextWatcher textWatcher = new SearchCountWatcher(this);

    /**
     * Index 0 holds the text page and index 1 the voice page. onFinished fills the list once, and
     * ViewpagerAdapter serves it.
     */
    public List<View> pages = new ArrayList<>();

    /**
     * Static accessors like this one let code outside the class reach the private display methods
     * and fields without widening their visibility.
     */
    public static void showToastOf(TextSearchActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showWaitingPanelOf(TextSearchActivity activity) {
        activity.showWaitingPanel();
    }

    public static void showMicPanelOf(TextSearchActivity activity) {
        activity.showMicPanel();
    }

    public static void showListenPanelOf(TextSearchActivity activity) {
        activity.showListenPanel();
    }

    public static void showMicPanelFromActivity(TextSearchActivity activity) {
        activity.showMicPanelState();
    }

    public static TextView getTipInput(TextSearchActivity activity){
        return activity.tipInput;
    }

    private void initRingAnimation() {
        // One full turn (0 to 359 degrees) about the view's center, taking 500 ms per turn at
        // constant speed and restarting endlessly.
        ringAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ringAnimation.setDuration(500L);
        ringAnimation.setInterpolator(new LinearInterpolator());
        ringAnimation.setRepeatCount(Animation.INFINITE);
        ringAnimation.setRepeatMode(Animation.RESTART);
    }

    // 启动转圈动画
    private void startRingAnimation() {
        ImageView ringImageView = (ImageView) waitingLayout.findViewById(R.id.iv_regnize_ring);

        // Built lazily the first time the waiting panel appears and reused afterwards.
        if (ringAnimation == null) {
            initRingAnimation();
        }

        if (ringAnimation != null) {
            ringImageView.startAnimation(ringAnimation);
        }
    }

    private void initRecognizer() {
        // Both the recognizer and the recognizer dialog share initListener.
        preferences = getSharedPreferences("com.iflytek.setting",
                MODE_PRIVATE);

        recognizer = SpeechRecognizer.createRecognizer(this,
                initListener);

        recognizerDialog = new RecognizerDialog(this, initListener);
    }

    void initVoicePage() {

        // Inflated without a parent because ViewpagerAdapter attaches it to the pager later. The
        // voice edit box is made unfocusable, so only code writes into it, and its container stays
        // hidden until the first recognition result arrives.
        voicePage = getLayoutInflater().inflate(R.layout.layout_voice_search, null);
        voiceEdit = (EditText) voicePage.findViewById(R.id.et_voice);
        voiceEdit.setFocusable(false);
        voiceInputLayout = (LinearLayout) voicePage.findViewById(R.id.ll_et_voice);
        voiceInputLayout.setVisibility(View.INVISIBLE); // 默认隐藏
        initVoiceViews(voicePage);
    }

    private void initTextPage() {
        // The watcher attached here sees every edit of the typed question.
        textPage = getLayoutInflater().inflate(R.layout.layout_text_search, null);
        questionEdit = (EditText) textPage.findViewById(R.id.et_question);
        questionEdit.requestFocus();
        questionEdit.addTextChangedListener(textWatcher);
        tipInput = (TextView) textPage.findViewById(R.id.tv_tip_input);
    }

    /**
     * Requests an always-visible soft keyboard before binding the tab views. selectTab(1) replaces
     * that with the hidden state for the voice page.
     */
    private void initTabView(View contentView) {
        // 设置输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // 设置Tab的初始状态
        bindTabViews(contentView);
    }

    /**
     * Records tabIndex, moves the pager, shows or hides the commit button and keyboard, and
     * recolors both labels and underlines. Because ViewPager reports a page change only when the
     * item actually changes, the nested onPageSelected call triggered by setCurrentItem runs once
     * with the same index and does not loop. Choosing tab 0 also cancels any running recognition.
     * Any index other than 0 or 1 changes only tabIndex.
     */
    private void selectTab(int tabIndex) {
        this.tabIndex = tabIndex;
        switch (tabIndex) {
            case 0: {
                // -- 语音输入状态下点击文本Tab时要暂停识别
                stopVoiceListening();
                // 文本输入模式

                // 切换输入区域
                questionEdit.setVisibility(View.VISIBLE); // 显示
                questionEdit.requestFocus();
                viewPager.setCurrentItem(0);

                // The commit button submits only typed text, so it is shown on this page and
                // hidden on the voice page.
                rightText.setVisibility(View.VISIBLE);

                // 切换Tab的文字颜色和线条颜色
                textTabLabel.setTextColor(getResources().getColor(R.color.title_bgcolor));
                voiceTabLabel.setTextColor(getResources().getColor(R.color.text_search_tab_gray));
                textTabLine.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
                voiceTabLine.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                CommonUtil.showKeyboard(this); // 弹出键盘

                break;
            }
            case 1: {
                // -- 语音输入模式
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // 切换输入区域
                questionEdit.clearFocus();
                questionEdit.setVisibility(View.GONE); // 隐藏
                viewPager.setCurrentItem(1);
                // Clears text from an earlier voice session so hasVoiceText starts out false.
                voiceEdit.setText(""); // 清空文本

                rightText.setVisibility(View.INVISIBLE);

                // 切换Tab的文字颜色和线条颜色
                textTabLabel.setTextColor(getResources().getColor(R.color.text_search_tab_gray));
                voiceTabLabel.setTextColor(getResources().getColor(R.color.title_bgcolor));
                textTabLine.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                voiceTabLine.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
                CommonUtil.hideKeyboard(this);

                break;
            }
        }
    }

    private void bindTabViews(View contentView) {
        textTab = (LinearLayout) contentView.findViewById(R.id.ll_tab1);
        voiceTab = (LinearLayout) contentView.findViewById(R.id.ll_tab2);
        textTabLabel = (TextView) contentView.findViewById(R.id.tv_text_search_text); // 输入方式标签
        textTabHint = (TextView) contentView.findViewById(R.id.tv_text_search_text1); // 输入方式提示语。
        textTabHint.requestFocus();
        textTabLine = contentView.findViewById(R.id.tab_line1); // 文本输入下表示高亮的占位置
        // Looked up on the activity rather than on contentView, so this depends on setFrameContent
        // having attached the layout first.
        voiceTabLabel = (TextView) findViewById(R.id.tv_text_search_voice);
        voiceTabLine = contentView.findViewById(R.id.tab_line2);

        textTab.setOnClickListener(this);
        voiceTab.setOnClickListener(this);
    }

    /**
     * Must run after bindViews, because selectTab touches the pager, both edit boxes and the tab
     * views that bindViews creates. A "type" extra equal to "voice" opens the voice tab and posts
     * message 1000 after 100 ms, which handleMessage turns into hiding the keyboard. Any other
     * value, or none, opens the typed tab.
     */
    public void initViews() {
        if (getIntent() != null) {
            intentType = getIntent().getStringExtra("type");
            if (intentType != null && intentType.equals("voice")) {

                selectTab(1); // Tab转向语音输入
                getFrameHandler().sendEmptyMessageDelayed(1000, 100);
            } else {
                selectTab(0); // 默认已经是文本输入
            }
        }
    }

    /**
     * Receives each recognition result segment, with isLast true for the final one. The segment is
     * stored under its "sn" value and the whole map is joined again each time, so the edit box
     * shows the complete text so far. For example, segments sn 1 "hello" then sn 2 " world"
     * display "hello world". If the JSON cannot be parsed, sn stays null and the segment goes
     * under the null key, which LinkedHashMap accepts.
     */
    public void onRecognizerResult(RecognizerResult results, boolean isLast) {
        String text = SpeechResultParser.parseSpeechResult(results.getResultString());

        // 获取标识
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }

        // 保证文字长度小于100
        String finalText = resultBuffer.toString();
        // Joined text longer than 100 characters is cut to its first 99. For example, 150
        // characters become 99, while exactly 100 are kept whole.
        String interceptText = finalText.length() > 100 ? finalText.substring(0, 99) : finalText;
        voiceEdit.setText(interceptText);
        voiceInputLayout.setVisibility(View.VISIBLE);

        // Only a final result with non-blank text schedules message 255, which handleMessage
        // answers by opening the voice results; the 500 ms delay leaves the text on screen first.
        // A final blank result schedules nothing, and the voice page stays open.
        if (isLast && hasVoiceText()) {
            // ----说明至少识别到一部分文字
            getFrameHandler().sendEmptyMessageDelayed(255, 500); // 显示最后文字一段时间
        }
    }

    private void toggleLanguage() {
        // The button styles follow the current value of the flag, which the caller sets.
        if (!english) {
            chineseButton.setBackgroundResource(R.drawable.advancedsearch_btnleft_pre);
            englishButton.setBackgroundResource(R.drawable.advancedsearch_btnright_nor);
            chineseButton.setTextColor(getResources().getColor(R.color.white));
            englishButton.setTextColor(getResources().getColor(R.color.voice_input_switch_txt_color));
        } else {
            englishButton.setBackgroundResource(R.drawable.advancedsearch_btnright_pre);
            chineseButton.setBackgroundResource(R.drawable.advancedsearch_btnleft_nor);
            englishButton.setTextColor(getResources().getColor(R.color.white));
            chineseButton.setTextColor(getResources().getColor(R.color.voice_input_switch_txt_color));
        }
    }

    /**
     * 开始语音识别
     */
    private void startVoiceInput() {
        // 要先清空结果，结果是累加
        resultMap.clear();
        // Parameters are reapplied on every start so the current language choice takes effect.
        // recognizerListener then receives this session's callbacks.
        setRecognizerParams(); // 配置参数

        // 开始听写
        recognizer.startListening(recognizerListener);
    }

    /**
     * Type 2 marks a typed query and startVoiceResults uses type 3 for a spoken one. Both pass the
     * text under "TXT" and finish this activity, so Back from the results does not return here.
     */
    public void startTextResults() {
        // 文本搜索结果
        Intent intent = new Intent();
        intent.setClass(this, SearchResultsActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("TXT", getQuestionText());
        startActivity(intent);

        // 切换到结果界面后，就应该消除当前界面
        finish();
    }

    public void startVoiceResults() {
        // 语音搜索结果
        Intent intent = new Intent();
        intent.setClass(this, SearchResultsActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("TXT", getVoiceText());
        startActivity(intent);

        // 切换到结果界面后，就应该消除当前界面
        finish();
    }

    /**
     * Blank typed text shows the no-text dialog and returns false, so onClick starts no search.
     */
    private boolean isQuestionValid() {
        if (StringUtil.isBlank(getQuestionText())) {
            showEmptyDialog();
            return false;
        }
        return true;
    }

    private boolean hasVoiceText() {
        return !StringUtil.isBlank(getVoiceText());
    }

    private String getQuestionText() {
        return questionEdit.getText().toString();
    }

    private String getVoiceText() {
        return voiceEdit.getText().toString();
    }

    private void showEmptyDialog() {
        // A new dialog is built on each call, and okButton is reassigned to its button so the
        // identity check in onClick matches the dialog now showing.
        noTextDialog = new Dialog(this, R.style.NoTittleDialog);
        View contentView = getLayoutInflater().inflate(R.layout.popup_no_text, null);

        okButton = (Button) contentView.findViewById(R.id.bt_id_ok);
        okButton.setOnClickListener(this);

        noTextDialog.setContentView(contentView);
        noTextDialog.show();
    }

    private void dismissDialog() {
        // Any exception thrown while dismissing is printed and otherwise ignored.
        try {
            if (null != noTextDialog && noTextDialog.isShowing()) {
                noTextDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no recognizer exists or it is not listening.
     */
    private void stopVoiceListening() {
        if (recognizer != null) {
            if (recognizer.isListening()) {
                recognizer.cancel();
            }
        }
    }

    private void showToast(String string) {

        ToastUtil.showThrottledToast(string, 1000);
    }

    private void setLanguageLabel(boolean english) {
        if (!english) {
            languageSwitch.setText("中");
        } else {
            languageSwitch.setText("英");
        }
    }

    // 显示麦克风
    private void showMicPanel() {
        micLayout.setVisibility(View.VISIBLE);
        listenLayout.setVisibility(View.INVISIBLE);
        waitingLayout.setVisibility(View.INVISIBLE);
    }

    // 显示波Layout--开始识别
    private void showListenPanel() {
        // Passes the mic button's on-screen x, y, width and height to startRipple on the listen
        // layout.
        micLayout.setVisibility(View.INVISIBLE);
        int[] location = new int[2];
        micButton.getLocationOnScreen(location);
        voiceWaveLayout = (CustomRelativeLayout) listenLayout;
        voiceWaveLayout.startRipple(location[0], location[1], micButton.getWidth(), micButton.getHeight());
        listenLayout.setVisibility(View.VISIBLE);
        waitingLayout.setVisibility(View.INVISIBLE);
    }

    // 显示转圈Layout--停止识别
    private void showWaitingPanel() {
        micLayout.setVisibility(View.INVISIBLE);
        listenLayout.setVisibility(View.INVISIBLE);
        waitingLayout.setVisibility(View.VISIBLE);

        // Starts the spinning ring, creating the animation on first use.
        startRingAnimation();
    }

    // 显示麦克风--在识别过程中
    private void showMicPanelState() {
        micLayout.setVisibility(View.VISIBLE);
        listenLayout.setVisibility(View.INVISIBLE);
        waitingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the screen in a fixed order: title and commit button (onLoadData, onInitData), frame
     * content, tabs, both pages, recognizer, and finally the pager. The pages must exist before
     * onFinished adds them, and the content must be set before initTabView searches the activity
     * for a tab label.
     */
    public void bindViews() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_text_search, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.vPager);

        if (null != contentView) {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            onLoadData();
            onInitData();
            setFrameContent(contentView);
            initTabView(contentView);
            initTextPage();
            initVoicePage();
            initRecognizer(); // 初始化语音识别
            onFinished();
        }
    }

    /**
     * Adds the text page first and the voice page second, so pager positions 0 and 1 match the
     * tabIndex values. Registering this activity as the page listener lets swipes call selectTab.
     */
    public void onFinished() {
        pages.add(textPage);
        pages.add(voicePage);
        ViewpagerAdapter pagerAdapter = new ViewpagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onLoadData() {
        setTitle(getString(R.string.text_search));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.commit));
    }

    /**
     * 初始化麦克空间的控件
     */
    private void initMicViews(View micphoneLayout) {
        micButton = (ImageView) micphoneLayout.findViewById(R.id.iv_mic);
        chineseButton = (TextView) micphoneLayout.findViewById(R.id.tv_chinese);
        englishButton = (TextView) micphoneLayout.findViewById(R.id.tv_english);

        micButton.setOnClickListener(this);
        chineseButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
    }

    private void initListenView(View listenLayout) {

    }

    /**
     * The mic panel is shown by default. The listen and waiting panels stay hidden until
     * showListenPanel or showWaitingPanel runs.
     */
    private void initVoiceViews(View voiceInputView) {
        voiceContainer = (FrameLayout) voiceInputView.findViewById(R.id.fl_voice);
        micLayout = voiceInputView.findViewById(R.id.layout_micphone);
        initMicViews(micLayout);
        listenLayout = voiceInputView.findViewById(R.id.layout_listen);
        initListenView(listenLayout);
        waitingLayout = voiceInputView.findViewById(R.id.layout_waiting);

        showMicPanel(); // 默认显示麦克风Layout
    }

    @Override
    void onInitData() {
        rightText.setOnClickListener(this);
    }

    /**
     * 参数设置
     */
    public void setRecognizerParams() {
        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // PARAMS is cleared first because the English branch sets no accent; without the reset, a
        // mandarin accent from an earlier Chinese session would stay set. The VAD and punctuation
        // values below come from the "com.iflytek.setting" preferences and default to "6000" ms,
        // "2000" ms and "1" when unset.
        if (english) {
            recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, preferences.getString("iat_vadbos_preference", "6000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        recognizer.setParameter(SpeechConstant.VAD_EOS, preferences.getString("iat_vadeos_preference", "2000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, preferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Every session uses this same fixed path under external storage.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes go through selectTab so the tab styling, keyboard and commit button follow the
        // visible page.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // The submit analytics event is logged whether or not the question was valid.
        if (v == rightText) {
            // ------搜索结果
            if (isQuestionValid()) {
                startTextResults();
            }

            MobclickAgent.onEvent(this, "advancedsearch_submit");
        } else {
            // Every view other than the commit button falls through to super.onClick after its own
            // branch, including views that match none of the branches.
            if (v == okButton) {
                dismissDialog();
            } else if (languageSwitch == v) {
                english = !english;
                setLanguageLabel(english);
            } else if (textTab == v) {
                tabIndex = 0;
                MobclickAgent.onEvent(this, "advancedsearch_text");
                selectTab(0); // 选中文本页面
            } else if (voiceTab == v) {
                tabIndex = 1;
                MobclickAgent.onEvent(this, "advancedsearch_voice");
                selectTab(1); // 选中语音输入页面
            } else if (micButton == v) {
                startVoiceInput();
                MobclickAgent.onEvent(this, "advancedsearch_microphone");
            } else if (chineseButton == v) {
                // --切换到中文
                english = false;
                toggleLanguage();
            } else if (englishButton == v) {
                // --切换到英文
                english = true;
                toggleLanguage();
            }
            super.onClick(v);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 255 comes from onRecognizerResult after the last result. Message 1000 comes from
        // initViews and onResume and hides the keyboard on the voice page.
        switch (msg.what) {
            case 255: {
                // -----听写完全结束
                startVoiceResults();

                break;
            }
            case 1000: {
                CommonUtil.hideKeyboard(this);
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must finish before initViews, which selects a tab using the views bindViews
        // creates.
        bindViews();
        initViews();
    }


    @Override
    protected void onDestroy() {
        // The recognizer exists here because onCreate created it through bindViews. It is
        // cancelled before being destroyed, and the ripple timer is stopped only if the listen
        // panel was ever shown.
        super.onDestroy();
        // 退出时释放连接
        recognizer.cancel();
        recognizer.destroy();
        if (null != voiceWaveLayout) {
            voiceWaveLayout.cancelTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TextSearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TextSearchActivity");
        MobclickAgent.onResume(this);

        // Returning to the voice tab posts message 1000 after 500 ms so that handleMessage hides
        // the keyboard.
        if (tabIndex == 1) {
            // 如果是语音模式，就隐藏键盘
            getFrameHandler().sendEmptyMessageDelayed(1000, 500);
        }
    }

    /**
     * Initialized with the instance, before onCreate, so it is ready when startVoiceInput passes
     * it to startListening.
     */
    RecognizerListener recognizerListener = new SpeechRecognizerListener(this);

    /**
     * Serves the two prebuilt pages from pages instead of inflating new ones. Each page view is
     * its own key, which isViewFromObject compares by identity.
     */
    public class ViewpagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned view is the key that the pager later hands to destroyItem and
            // isViewFromObject.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

    }

}
