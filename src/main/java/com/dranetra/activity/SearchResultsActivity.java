/*
 * Runs one question search, started from a photo, typed text or voice-converted text, and switches
 * the screen between searching, no-result, timeout or no-network, and answer panels. loadData
 * reads the intent's type extra and picks the photo or text path; the text path and the direct
 * photo path end in requestSearch, which starts a one-second timer thread. The timer's messages
 * reach handleMessage on the UI thread, which advances the progress bar and cancels the request
 * once searchTimeoutSeconds has passed. Search results, the question id and status flags are set
 * into the instance through the public static accessors, and showAnswers fills the answer pager
 * from searchResult. The header star and the overflow popup send collect, share and report actions
 * for the current pager page; collect replies come back through onSuccess and onError.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.dranetra.R;
import com.dranetra.fragments.AskTeacherFragment;
import com.dranetra.fragments.MyQuestionListFragment;
import com.dranetra.model.MyQuestionListModel;
import com.dranetra.model.SearchResultModel;
import com.dranetra.views.AnswerViewPager;
import com.dranetra.views.SearchResultIndex;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.FinishActivityEvent;
import unnamed.ReloadEvent;
import unnamed.ResultCallback;
import unnamed.ShareContent;
import unnamed.CollectAnswerTask;
import unnamed.ReportQuestionTask;
import unnamed.LongTimeoutRequest;
import unnamed.AppLog;
import unnamed.BitmapFileLoader;
import unnamed.SafeUtils;
import unnamed.DialogManager;
import unnamed.DensityUtils;
import unnamed.MyQuestionCache;
import unnamed.GradeDictionary;
import unnamed.LocalPicStore;
import unnamed.NoResultText;
import unnamed.ShareDialog2;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.SearchResultsImageGetter;
import unnamed.SearchResultsSaveImageTask;
import unnamed.SearchResultsImageLoadingListener;
import unnamed.SearchResultsAnimationListener;
import unnamed.SearchResultsPreDrawListener;
import unnamed.SearchResultsRequest;
import unnamed.SearchResultsIndexListener;
import unnamed.SearchResultsCancelListener;
import unnamed.StoragePathUtil;
import unnamed.FileCopier;

/**
 * 搜索结果
 */
public class SearchResultsActivity extends BaseAnswerActivity implements ResultCallback
                , AnswerViewPager.PageSelectListener{
    /**
     * Used as the log tag and as the analytics page name that onResume and onPause pass to
     * MobclickAgent.
     */
    public static final String TAG = SearchResultsActivity.class.getSimpleName();
    
    /**
     * Boolean intent extra key. When it is true, the photo path is loaded by URL through
     * ImageLoader and no local my-question model is built for text or photo.
     */
    public static String INTENT_FROM_MY_QUESTION_LIST = "INTENT_ISFROM_MYQUESTIONLIST";
    
    // 开始搜索时间
    public static int initialSearchTime = 0;
    // 当前搜索耗时
    public static int searchElapsedTime = initialSearchTime;
    // 题目分析阀值
    public static int analysisThreshold = 2;
    
    /**
     * The collection star and the more icon are made visible only by showResultLayout; every other
     * panel switch hides them.
     */
    private ImageView ivLeft;
    private ImageView ivCollection;
    private ImageView ivMore;
    private RelativeLayout rlHead;

    /**
     * Holds the question picture or text; showAnswers attaches a pre-draw listener to it after the
     * pager is filled.
     */
    private LinearLayout llQuestion;
    // 题目图片控件
    private ImageView ivQuestion;
    // 点击后的编辑控件
    private TextView tvQuestion;

    /**
     * Divider under the question, set visible by each of the five panel-switch methods.
     */
    private View viewHeadline;

    // 无网络图片
    private ImageView ivNoNet;
    
    // 答案ViewPager
    private AnswerViewPager answerViewPager;

    // 正在搜题视图
    private LinearLayout llSearching;
    // 正在搜题动画背景
    private ImageView ivSearching;
    // 动态描述主题
    private TextView tvSearchingDesc;
    // 进度条
    private ProgressBar progressBar;

    // 没有搜索到结果控件
    private LinearLayout llNoResult;
    // 没有搜索到结果描述
    private TextView tvNoResultDesc;
    // 拍题指南
    private RelativeLayout rlHowPaiti;
    // 底部拍题等按钮布局
    private LinearLayout llAskTeacherBottom;
    // 底部拍题和重新拍题布局
    private RelativeLayout rlPaiti;
    /**
     * Label of the re-search button; updateAgainText sets it from the intent's search type.
     */
    private TextView tvAgain;
    // 底部问老师按钮
    private RelativeLayout rlAskTeacher;
    /**
     * Its text switches to the continue-ask wording when the ask-teacher key is set in the intent.
     */
    private TextView tvAskTeacher;
    // 底部检查作业按钮
    private RelativeLayout rlCheckHomework;

    // 无网络控件布局
    private LinearLayout llNoNet;
    // 重试按钮
    private TextView tvRepeat;
    // 无网络描述
    private TextView tvNoNetDesc;
    
    // 举报对话框中的选项
    private RelativeLayout rlReportContent;// 与内容无关
    /**
     * These report rows exist only after showReportDialog builds the dialog, and they are looked
     * up again each time the dialog opens.
     */
    private RelativeLayout rlReportTimu;// 与你的题目无关
    private RelativeLayout rlReportErrorAnswer;// 该题答案有误
    private RelativeLayout rlReportOther;// 其他
    
    
    /**
     * Set only through setSearchKeyword and handed to the answer pager in showAnswers.
     */
    private String searchKeyword;
    /**
     * Read from the TXT extra for every search type, and replaced by the edit screen's result
     * before a text search is run again.
     */
    private String questionText;
    // 题目图片地址
    private String questionPicPath = null;
    /**
     * Server id of the searched question, set through setQuestionId. Collect requests are skipped
     * while it is blank, and startAskTeacher sends an empty string in its place.
     */
    private String questionId;
    // 标志计时器线程是否跑
    private boolean timerRunning = true;
    // 检索结果模型
    private SearchResultModel searchResult;
    // 联网请求
    private LongTimeoutRequest searchRequest;
    /**
     * Written from outside through setResultReturned and reset to false by handleEditResult before
     * the edited text is searched again.
     */
    private boolean resultReturned;
    // 超于30秒则强制不再搜索
    public int searchTimeoutSeconds = 30;

    // 我的提问 模型
    private MyQuestionListModel myQuestionModel = null;
    
    /**
     * Once set to true, a later timeout leaves the current panel alone instead of switching to the
     * timeout panel.
     */
    private boolean noResultShown = false;
    
    // 搜索类型 2 为文字搜索 3 为语音搜索 其他为拍摄
    public int searchType ;
    // 搜索等待读秒线程
    private Thread searchTimerThread;
    /**
     * Inflated and measured once in initPopupWindow; showMorePopup reads its measured width to
     * place the popup.
     */
    private View popupView;
    /**
     * Created on the first tap of the more icon and reused after that.
     */
    PopupWindow sharePopup;// 头部右上角更多图标点击弹出
    public Drawable popupBackground;
    
    // 头部举报弹出对话框
    private AlertDialog reportDialog;
    // 最近一次收藏请求的类型
    private int collectAction;

    /**
     * Set INVISIBLE rather than GONE when the index bar is shown, so the header keeps its layout.
     */
    TextView tvTitle;
    // 选择控件 试卷形式
    SearchResultIndex searchResultIndex;
    
    /**
     * Supplies the drawable for the icon img tag that showQuestionText appends to voice questions.
     */
    Html.ImageGetter imageGetter = new SearchResultsImageGetter(SearchResultsActivity.this);
    
    /**
     * 获取控件
     */
    @Override
    public void initViews() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);

        llQuestion = (LinearLayout) findViewById(R.id.ll_question);
        ivQuestion = (ImageView) findViewById(R.id.iv_question);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        
        viewHeadline = findViewById(R.id.view_headline);

        ivNoNet = (ImageView) findViewById(R.id.iv_nonet);
        
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        
        answerViewPager = (AnswerViewPager) findViewById(R.id.viewpager_answer);

        llSearching = (LinearLayout) findViewById(R.id.ll_searching);
        ivSearching = (ImageView) findViewById(R.id.iv_searching);
        tvSearchingDesc = (TextView) findViewById(R.id.tv_searching_desc);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        llNoResult = (LinearLayout) findViewById(R.id.ll_no_result);
        tvNoResultDesc = (TextView) findViewById(R.id.tv_no_result_desc);
        rlHowPaiti = (RelativeLayout) findViewById(R.id.rl_howpaiti);
        // getSearchType reads the intent directly because the searchType field is not assigned
        // until loadData, which onCreate calls after initViews.
        updateHowPaitiVisibility();

        llAskTeacherBottom = (LinearLayout) findViewById(R.id.ll_paiti_asktea_bottom);
        rlPaiti = (RelativeLayout) findViewById(R.id.rl_paiti);
        rlAskTeacher = (RelativeLayout) findViewById(R.id.rl_asktea);
        tvAskTeacher = (TextView) findViewById(R.id.tv_asktea);
        rlCheckHomework = (RelativeLayout) findViewById(R.id.rl_checkhomework);
        
        updateAskTeacherText();
        tvAgain = (TextView) findViewById(R.id.tv_again);
        updateAgainText();

        llNoNet = (LinearLayout) findViewById(R.id.ll_noNet);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        tvNoNetDesc = (TextView) findViewById(R.id.tv_nonet_desc);
        
        tvTitle = (TextView) findViewById(R.id.tv_title);
        
        // 试卷指引
        searchResultIndex = (SearchResultIndex) findViewById(R.id.sri_top_index);
        
    }

    /**
     * 设置控件事件
     */
    private void setListeners() {
        // tvQuestion is not registered here. showQuestionText registers it only for voice
        // searches, so editing the question text can only be reached from a voice search.
        ivLeft.setOnClickListener(this);
        ivQuestion.setOnClickListener(this);
        rlCheckHomework.setOnClickListener(this);
        rlPaiti.setOnClickListener(this);
        rlAskTeacher.setOnClickListener(this);
        tvRepeat.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        rlHowPaiti.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause so that the analytics session covers
        // only the visible time.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Hides any soft keyboard still attached when the screen returns, for example after the
        // edit screen.
        SafeUtils.hideKeyboardFromView(ivQuestion);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 获取Intent的数据，按搜索类型开始搜索
     */
    private void loadData() {
        // Type 2 is text and 3 is voice; every other value, including the default -1 when the
        // extra is missing, is treated as a photo search. A ReloadEvent runs this method again,
        // which restarts the whole search from the intent.
        searchType = getIntent().getIntExtra("type", -1);
        
        // Runs before the branch so that both paths, and a photo search that carries text, see
        // questionText.
        readIntentText();
        if (searchType != 2 && searchType != 3) {// 拍摄搜索
            startPhotoSearch();
        } else {// 文本搜索(语音也是转成文本)
            startTextSearch();
        }
    }

    /**
     * 判断是否从提问页面过来
     */
    private boolean isFromQuestAsk() {
        // Photo searches opened from the ask screen skip the intro animations in startPhotoSearch
        // and start searching straight away.
        if (this.getIntent() != null) {
            return this.getIntent().getBooleanExtra("INTENT_FROM_QUEST_ASK", false);
        }
        return false;
    }

    /**
     * 文字搜索
     */
    public void startTextSearch() {
        // handleEditResult also uses this method. The local model is built from the current
        // questionText before the request starts, so the saved entry matches the text being
        // searched.
        showQuestionText();
        createTextQuestionModel();
        showSearchingLayout();
        startSearchingAnimation();
        requestSearch();
    }

    /**
     * 拍摄搜索：展示拍摄题目并开始搜索
     */
    public void startPhotoSearch() {
        tvQuestion.setVisibility(View.GONE);
        // A null photo path ends the flow with a throttled toast; no panel switch and no request
        // follow.
        questionPicPath = NoResultText.getPhotoExtra(this);
        if (questionPicPath == null) {
            ToastUtil.showThrottledToast("get croped photo error...", 1000);
        } else {
            AppLog.logDebug(TAG, "picturePath:" + questionPicPath);
            // Questions reopened from the list hold a URL, so the picture is fetched
            // asynchronously; this method does nothing further after starting the load.
            if (isFromMyQuestionList()) {
                loadQuestionImage();
            } else {
                // Loads the cropped file through a file URI. The save task runs on its own thread
                // while the same bitmap is shown and written into the anonymous user's local
                // store.
                Bitmap bitmap = BitmapFileLoader.loadBitmap("file:///" + questionPicPath);
                new Thread(new SearchResultsSaveImageTask(this)).start();
                showQuestionBitmap(bitmap);
                createPhotoQuestionModel(bitmap);
                // Only this branch sends the request from here; the other branch starts the
                // question and background animations and leaves the request to code outside this
                // method.
                if (isFromQuestAsk()) {
                    startSearching();
                } else {
                    startAnimations();
                }
            }
        }
    }

    /**
     * 未登录且不是从我的提问进入时，创建文字题目的我的提问模型
     */
    private void createTextQuestionModel() {
        // Only anonymous users get a local model. Logged-in users and questions reopened from the
        // list get none, so both save methods leave the cache untouched for them.
        if (!isFromMyQuestionList() && !UserManager.getInstance().hasUid()) {
            myQuestionModel = new MyQuestionListModel();
            myQuestionModel.setContent(questionText);
            myQuestionModel.setTime("" + System.currentTimeMillis());
        }
    }

    /**
     * 未登录时保存题目图片，创建图片题目的我的提问模型
     */
    private void createPhotoQuestionModel(Bitmap bitmap) {
        // Anonymous users are detected here by a blank uid preference, whereas the text path asks
        // UserManager.
        if (StringUtil.isBlank(PreferenceStore.getStringPref(ApiConstants.uidKey))) {
            myQuestionModel = new MyQuestionListModel();
            // The my_question counter names the saved files. On first use it goes from 0 to 1 and
            // the local picture folder is cleared, the file is saved as 1.jpeg, and the counter
            // becomes 2; the next photo is 2.jpeg.
            if (PreferenceStore.getLongPref("my_question", 0L) == 0L) {
                PreferenceStore.putLongPref("my_question", 1L);
                LocalPicStore.clearPicDir();
            }
            String picName = PreferenceStore.getLongPref("my_question", 0L) + ".jpeg";
            AppLog.logDebug(TAG, "picName:" + picName);
            File picFile = LocalPicStore.saveBitmap(picName, bitmap);
            // The counter is read again after saving and raised by one, so each anonymous photo
            // gets a new file name and earlier files are not overwritten.
            PreferenceStore.putLongPref("my_question", PreferenceStore.getLongPref("my_question", 0L) + 1L);
            // The model keeps both forms of the path: a file URI for image display and the
            // absolute file path.
            String picPath = Uri.fromFile(picFile).toString();
            AppLog.logDebug(TAG, "存储 的 picPath:" + picPath);
            myQuestionModel.setQuestionPic(picPath);
            myQuestionModel.setPicpath(picFile.getAbsolutePath());
            myQuestionModel.setTime("" + System.currentTimeMillis());
        }
    }

    /**
     * 复制文件
     */
    public static void copyFile(String srcPath, String destPath) {
        // Every exception is swallowed, so callers get no signal beyond the destination file's
        // contents. FileCopier closes both streams even when the copy fails.
        try {
            FileCopier.copy(new File(srcPath), new File(destPath));
        } catch (Exception e) {
        }
    }

    /**
     * 设置文字
     */
    private void showQuestionText() {
        try {
            // A blank or null text leaves tvQuestion and ivQuestion as the layout set them.
            if (StringUtil.isNotBlank(questionText)) {
                tvQuestion.setVisibility(View.VISIBLE);
                tvQuestion.setText(questionText);
                // 语音搜索时带有 icon 标识
                if(searchType == 3) {
                    String strQues = questionText + "<img src=\"icon\" />";
                    tvQuestion.setText(Html.fromHtml(strQues,imageGetter,null));
                    tvQuestion.setOnClickListener(this);
                }
                ivQuestion.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取Intent中的题目文字
     */
    private void readIntentText() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves questionText null, which showQuestionText and startAskTeacher
            // both treat as blank.
            questionText = intent.getStringExtra("TXT");
        }
    }

    /**
     * 点击编辑后修改数据并重新搜索
     */
    private void handleEditResult(Intent data) {
        // Only the text is replaced; searchType keeps its value, so the new search runs as a text
        // search and is labelled the same way.
        questionText = data.getStringExtra("TXT");
        
        // The static counter and progress bar are reset here, so the screen shows zero at once
        // instead of waiting for startTimer on the next tick.
        searchElapsedTime = initialSearchTime;
        resultReturned = false;
        progressBar.setProgress(searchElapsedTime);
        
        startTextSearch();
    }

    /**
     * 显示正在搜题界面并请求搜索
     */
    private void startSearching() {
        showSearchingLayout();
        requestSearch();
    }

    public void startSearch() {
        startSearching();
    }

    // 加载题目图片
    private void loadQuestionImage() {
        // The listener receives this activity, so it can show the bitmap once loading finishes.
        ImageLoader.getInstance().loadImage(questionPicPath, new SearchResultsImageLoadingListener(this));
    }

    /**
     * 启动动画
     */
    private void startAnimations() {
        startQuestionAnimation();
        startSearchingAnimation();
    }

    /**
     * 启动题目动画
     */
    private void startQuestionAnimation() {
        // The listener is attached through the animation the view now holds, which is set only by
        // the startAnimation call above.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_question_pic);
        ivQuestion.startAnimation(anim);
        ivQuestion.getAnimation().setAnimationListener(new SearchResultsAnimationListener(this));
    }

    /**
     * 启动背景动画
     */
    private void startSearchingAnimation() {
        // The cast expects the layout to give ivSearching an AnimationDrawable background; a null
        // background is tolerated and nothing starts.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivSearching.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * 停止背景动画
     */
    private void stopSearchingAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) ivSearching.getBackground();
        // Stopping only a running drawable makes repeated calls, such as from both the no-network
        // path and onDestroy, harmless.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * 设置题目控件的预绘制监听器
     */
    private void addQuestionPreDrawListener() {
        // Each call adds another listener to the view tree, so each call of showAnswers adds one.
        llQuestion.getViewTreeObserver().addOnPreDrawListener(new SearchResultsPreDrawListener(this));
    }

    /**
     * 未登录时更新我的提问的状态，并保存到缓存里面去
     */
    private void saveMyQuestion() {
        if (StringUtil.isBlank(PreferenceStore.getStringPref(ApiConstants.uidKey))) {
            if (myQuestionModel != null) {
                // Status 1 is set only when at least one answer page exists; otherwise the model
                // is stored with whatever status it already held.
                if (searchResult != null && searchResult.webviewSourceList != null
                                && searchResult.webviewSourceList.size() > 0) {
                    myQuestionModel.setSelf_status(1);
                    myQuestionModel.setMessage(GradeDictionary.getInstance().getStatusTip(1));
                }
                // 缓存已满时移除最旧的一条
                if (MyQuestionCache.getInstance().countModels() == MyQuestionCache.maxCount) {
                    // When the cache holds maxCount entries, the oldest is removed before adding,
                    // so the count never grows past maxCount. For example, with a limit of 20 and
                    // 20 entries, one is dropped and the new model becomes the twentieth.
                    MyQuestionCache.removeOldest();
                }
                MyQuestionCache.getInstance().addModel(myQuestionModel);
            }
        }
    }

    /**
     * 未登录时以未搜到答案的状态保存我的提问到缓存里面去
     */
    private void saveMyQuestionWithoutAnswer() {
        if (StringUtil.isBlank(PreferenceStore.getStringPref(ApiConstants.uidKey))) {
            if (myQuestionModel != null) {
                // Status 2 marks a question searched without an answer; the tip text comes from
                // the same dictionary as status 1.
                myQuestionModel.setSelf_status(2);
                myQuestionModel.setMessage(GradeDictionary.getInstance().getStatusTip(2));
                // Uses the same full-cache rule as saveMyQuestion: the oldest entry is dropped
                // first so the count stays at maxCount.
                if (MyQuestionCache.getInstance().countModels() == MyQuestionCache.maxCount) {
                    if (MyQuestionCache.getInstance().countModels() == MyQuestionCache.maxCount) {
                        MyQuestionCache.removeOldest();
                    }
                }
                MyQuestionCache.getInstance().addModel(myQuestionModel);
            }
        }
    }

    /**
     * 根据搜索耗时显示动态描述
     */
    private void updateSearchingDesc() {
        String description = getResources().getText(R.string.searchresults_searching_read_title).toString();
        // With the threshold at 2, second 0 shows the reading text, seconds 1 and 2 show the
        // analysis text, and from second 3 the solving text appears.
        if (searchElapsedTime > 0 && searchElapsedTime <= analysisThreshold) {
            description = getResources().getText(R.string.searchresults_searching_analysis).toString();
        } else if (searchElapsedTime > analysisThreshold) {
            description = getResources().getText(R.string.searchresults_searching_solving).toString();
        }
        tvSearchingDesc.setText(description);
    }

    /**
     * 文字和语音搜索时隐藏拍题指南
     */
    private void updateHowPaitiVisibility() {
        // Photo searches, including those with an unknown or missing type, keep the photo guide
        // visible.
        if (getSearchType() == 2 || getSearchType() == 3) {
            rlHowPaiti.setVisibility(View.GONE);
        } else {
            rlHowPaiti.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据是否是继续提问设置问老师按钮文字
     */
    private void updateAskTeacherText() {
        String askTeacher = getResources().getText(R.string.searchresults_askteacher).toString();
        if (isContinueAsk()) {
            askTeacher = getResources().getText(R.string.searchresults_bottom_continue_ask).toString();
        }
        tvAskTeacher.setText(askTeacher);
    }

    /**
     * 设置重新搜索按钮文字：拍摄搜索、文字搜索、语音搜索
     */
    private void updateAgainText() {
        String taskType = getResources().getText(R.string.searchresults_bottom_again_paiti).toString();
        // Any type other than 2 or 3 keeps the re-take-photo wording.
        if (getSearchType() == 2) {
            taskType = getResources().getText(R.string.searchresults_bottom_again_search).toString();
        } else if (getSearchType() == 3) {
            taskType = getResources().getText(R.string.searchresults_bottom_again_ask).toString();
        }
        tvAgain.setText(taskType);
    }

    /**
     * 判断是否是继续提问
     * 
     * @return
     */
    private boolean isContinueAsk() {
        boolean isContinueAsk = false;
        if (getIntent() != null) {
            // Set by the ask-teacher screen when it opens this search; only the bottom button
            // label depends on it.
            isContinueAsk = getIntent().getBooleanExtra(AskTeacherFragment.intentAskToSearchKey, false);
        }
        return isContinueAsk;
    }

    /**
     * 判断搜索类型
     * 
     * @return
     */
    private int getSearchType() {
        int searchType = -1;
        if (getIntent() != null) {
            // Reads the intent every time, so it stays correct before loadData assigns the
            // searchType field.
            searchType = getIntent().getIntExtra("type", -1);
        }
        return searchType;
    }

    /**
     * 显示正在搜题界面
     */
    public static void showSearchingLayoutStatic(SearchResultsActivity instance) {
        // The static wrappers below let code that holds the activity reach its private panel
        // methods.
        instance.showSearchingLayout();
    }
    private void showSearchingLayout() {
        // Each panel method sets the visibility of the whole group of panels, so calling one fully
        // replaces whatever panel was showing before.
        llSearching.setVisibility(View.VISIBLE);
        viewHeadline.setVisibility(View.VISIBLE);
        llNoResult.setVisibility(View.GONE);
        llAskTeacherBottom.setVisibility(View.GONE);
        answerViewPager.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        ivCollection.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
    }

    /**
     * 显示查询到无结果界面
     */
    public static void showNoResultStatic(SearchResultsActivity instance) {
        instance.showNoResultLayout();
    }
    private void showNoResultLayout() {
        llNoResult.setVisibility(View.VISIBLE);
        llAskTeacherBottom.setVisibility(View.VISIBLE);
        viewHeadline.setVisibility(View.VISIBLE);
        answerViewPager.setVisibility(View.GONE);
        llSearching.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        // The no-result note comes from NoResultText and may differ by context, so it is set every
        // time the panel is shown.
        tvNoResultDesc.setText(NoResultText.getNoResultNote(this));
        ivCollection.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
    }

    /**
     * 显示查询结果页
     */
    public static void showResultLayoutStatic(SearchResultsActivity instance) {
        instance.showResultLayout();
    }
    private void showResultLayout() {
        answerViewPager.setVisibility(View.VISIBLE);
        viewHeadline.setVisibility(View.VISIBLE);
        llAskTeacherBottom.setVisibility(View.VISIBLE);
        llSearching.setVisibility(View.GONE);
        llNoResult.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        ivCollection.setVisibility(View.VISIBLE);
        ivMore.setVisibility(View.VISIBLE);
    }

    /**
     * 显示搜索超时界面
     */
    private void showTimeoutLayout() {
        // The timeout and no-network panels share llNoNet and the retry button; they differ only
        // in the description text.
        llNoNet.setVisibility(View.VISIBLE);
        viewHeadline.setVisibility(View.VISIBLE);
        llSearching.setVisibility(View.GONE);
        llNoResult.setVisibility(View.GONE);
        llAskTeacherBottom.setVisibility(View.GONE);
        ivCollection.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        answerViewPager.setVisibility(View.GONE);
        tvNoNetDesc.setText(getResources().getText(R.string.searchresults_overtime));
        LinearLayout.LayoutParams llNoNetLp = (LinearLayout.LayoutParams) tvRepeat
                .getLayoutParams();
        // Both no-net panels push the retry button 30dp below the description; the margin is set
        // again on every call.
        llNoNetLp.topMargin = DensityUtils.dpToPx(30);
        tvRepeat.setLayoutParams(llNoNetLp);
    }

    /**
     * 显示无网络无响应界面
     */
    private void showNoNetLayout() {
        llNoNet.setVisibility(View.VISIBLE);
        viewHeadline.setVisibility(View.VISIBLE);
        llSearching.setVisibility(View.GONE);
        llNoResult.setVisibility(View.GONE);
        llAskTeacherBottom.setVisibility(View.GONE);
        ivCollection.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        answerViewPager.setVisibility(View.GONE);
        tvNoNetDesc.setText(getResources().getText(R.string.searchresults_nonet_desc));
        LinearLayout.LayoutParams llNoNetLp = (LinearLayout.LayoutParams) tvRepeat
                .getLayoutParams();
        llNoNetLp.topMargin = DensityUtils.dpToPx(30);
        tvRepeat.setLayoutParams(llNoNetLp);
    }

    /**
     * 判断是否从我的提问列表进入
     */
    private boolean isFromMyQuestionList() {
        boolean isFromMyQuestionList = false;
        if (getIntent() != null) {
            isFromMyQuestionList = getIntent().getBooleanExtra(INTENT_FROM_MY_QUESTION_LIST, false);
        }
        return isFromMyQuestionList;
    }

    /**
     * 启动题目文字编辑
     */
    private void startEditQuestion() {
        Intent intent = new Intent();
        intent.putExtra("txt", questionText);
        intent.setClass(SearchResultsActivity.this, ActivityEditQuestion.class);
        // Request code 1 is the one case onActivityResult routes to handleEditResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 启动拍摄搜索：take_photo_voice属性值为true则启动声音
     */
    private void openCameraSearch() {
        // The camera returns through the "dranetra.action.search" action. This screen finishes so the
        // new search replaces it.
        Intent intent = new Intent("dranetra.action.camera.student");
        // The camera is told which action to return through, and the user's shutter-sound setting
        // is passed on.
        intent.putExtra("return_action", "dranetra.action.search");
        intent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));
        startActivity(intent);
        finish();
    }

    /**
     * 启动文字搜索
     */
    private void openTextSearch() {
        Intent intent = new Intent(SearchResultsActivity.this, TextSearchActivity.class);
        // Voice searches reopen the text search screen in voice mode; text searches open it plain.
        if (getSearchType() == 3) {
            intent.putExtra("type", "voice");
        }
        startActivity(intent);
        finish();
    }

    /**
     * 增删收藏
     */
    private void toggleCollection() {
        // Anonymous users are sent to login; nothing is collected.
        if (!UserManager.getInstance().hasUid()) {
            startLogin();
        } else {
            if (searchResult != null && searchResult.collectionLlist != null
                            && searchResult.collectionLlist.size() > 0) {
                // The collect state is read at the pager's current page. A value of "1" sends
                // action 4, which cancels; anything else sends action 3, which adds.
                int index = answerViewPager.getCurrentItem();
                

                String collectionValue = searchResult.collectionLlist.get(index);
                if (("1").equals(collectionValue)) {
                    requestCollection(4);
                } else {
                    requestCollection(3);
                }
            }
        }
    }

    /**
     * 发起收藏或取消收藏请求
     */
    private void requestCollection(int action) {
        try {
            // Does nothing unless both the current page's qid and questionId are non-blank, so no
            // dialog appears and collectAction keeps its old value.
            if (searchResult != null && searchResult.qidList != null) {
                String qid = searchResult.qidList.get(answerViewPager.getCurrentItem());
                if (!StringUtil.isBlank(qid) && !StringUtil.isBlank(questionId)) {
                    CollectAnswerTask collectTask = new CollectAnswerTask();
                    collectTask.setAction(action);
                    // Remembered so that onError can pick the failure toast that matches the last
                    // request.
                    collectAction = action;
                    // The progress dialog gets the task, so cancelling the dialog can also cancel
                    // the request; onSuccess and onError both dismiss it.
                    DialogManager.getInstance().showWithCancelListener(this, new SearchResultsCancelListener(this, collectTask));
                    collectTask.setQuestionId(questionId);
                    collectTask.setReplyQuestionId(qid);
                    collectTask.setOnResponseListener(this);
                    collectTask.request();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新拍题或搜索
     */
    private void searchAgain() {
        // Text and voice both reopen the text search screen; every other type reopens the camera.
        // Both paths finish this screen.
        if (getSearchType() == 2) {
            openTextSearch();
        } else if (getSearchType() == 3) {
            openTextSearch();
        } else {
            openCameraSearch();
        }
    }

    /**
     * 进入登录
     */
    private void startLogin() {
        RegisterLoginActivity.start(this, 1);
    }

    private void startAskTeacher() {
        // questionText falls back to an empty string here, yet the extra below sends the raw
        // questionText, which may be null.
        String contentStr = "";

        if (StringUtil.isNotBlank(questionText)) {
            contentStr = questionText;
        }

        String questPicPath = "";
        if (searchType != 2 && searchType != 3) {
            // Only photo searches point at the search_image.jpg file in the data folder; text and
            // voice leave the path empty.
            questPicPath = StoragePathUtil.getDataDir() + "search_image.jpg";
        }

        String sourceID = "";
        if (StringUtil.isNotBlank(questionId)) {
            sourceID = questionId;
        }

        Intent intent = new Intent(this, AskTeacherActivity.class);
        intent.putExtra("quesion_id", sourceID);
        intent.putExtra("question_content", questionText);
        if (StringUtil.isNotBlank(questionPicPath) && questionPicPath.contains("http")) {
            intent.putExtra("question_photo", questionPicPath);
        } else {
            intent.putExtra("question_photo", "file:///" + questPicPath);
        }
        startActivity(intent);
    }

    /**
     * 启动背景动画
     */
    public static void startBackgroundAnimationStatic(SearchResultsActivity instance) {
        instance.startSearchingAnimation();
    }

    /**
     * 停止背景动画
     */
    public static void stopBackgroundAnimation(SearchResultsActivity instance) {
        instance.stopSearchingAnimation();
    }

    /**
     * 重新搜索
     */
    private void retrySearch() {
        try {
            // The retry button reuses the normal search start: it switches to the searching panel
            // and sends requestSearch, which checks the network again.
            showSearchingLayout();

            startSearchingAnimation();

            requestSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动拍题指南页面
     */
    private void openPaitiGuide() {
        Intent intent = new Intent(this, ActivityWebView.class);
        intent.putExtra("PAGE_TITLE", getResources().getText(R.string.pai_ti_gone_lue));
        // Opens the photo guide web page titled with the guide string.
        intent.putExtra(ApiConstants.urlKey, ApiConstants.raidersPageUrl);
        startActivity(intent);
    }

    /**
     * 看图
     */
    private void showQuestionImage() {
        // Always shows the local search_image.jpg, the same file that the ask-teacher and
        // check-homework flows send for photo searches.
        String saveFile = StoragePathUtil.getDataDir() + "search_image.jpg";
        if (StringUtil.isNotBlank(saveFile)) {
            Intent intent = new Intent(SearchResultsActivity.this, ImagBroswerActivity.class);
            intent.putExtra(ApiConstants.intentResultKey, true);
            intent.putExtra(ApiConstants.photoKey, saveFile);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // The share, report and report-option ids belong to views in the popup and the dialog,
        // which register this activity as their click listener.
        switch (view.getId()) {
        // 返回键
            case R.id.iv_left:
                finish();
                break;
            // 收藏
            case R.id.iv_collection:
                MobclickAgent.onEvent(this, "search_collection");
                toggleCollection();
                break;
            // 分享按钮
            case R.id.rl_share:
                hideMorePopup();
                shareAnswer();
                break;
            // 举报按钮
            case R.id.rl_report:
                hideMorePopup();
                MobclickAgent.onEvent(this, "search_report");
                showReportDialog();
                break;
            // 更多按钮
            case R.id.iv_more:
                showMorePopup();
                break;
            // 题目图片
            case R.id.iv_question:
                showQuestionImage();
                break;
            // 文字 问题
            case R.id.tv_question:
                startEditQuestion();
                break;
            // 底部重新拍题
            case R.id.rl_paiti:
                searchAgain();
                break;
            // 底部问老师
            case R.id.rl_asktea:
                // 友盟统计
                MobclickAgent.onEvent(this, "search_askteacher");
                onAskTeacherClick();
                break;
            // 底部检查作业按钮
            case R.id.rl_checkhomework:
                Intent intent = new Intent(this, AskTeacherActivity.class);
                intent.putExtra("start_check_homework", true);
                
                // For photo searches a one-item list is sent: the http URL of a reopened question,
                // or else the local search_image.jpg.
                if (searchType != 2 && searchType != 3) {
                    ArrayList<String> aList = new ArrayList<String>();
                
                    if(StringUtil.isNotBlank(questionPicPath) && questionPicPath.contains("http")){
                        aList.add(questionPicPath);
                    }else{
                        aList.add(StoragePathUtil.getDataDir() + "search_image.jpg");
                    }

                    intent.putExtra("question_photo_list", aList);
                }
                
                // Text is attached only when non-empty, so photo-only searches send no
                // question_content extra.
                if(!TextUtils.isEmpty(questionText)){
                    intent.putExtra("question_content", questionText);
                }
                
                startActivity(intent);
                break;
            // 底部重试
            case R.id.tv_repeat:
                retrySearch();
                break;
            // 拍题指南
            case R.id.rl_howpaiti:
                openPaitiGuide();
                break;
                
            // 举报选项事件
            case R.id.rl_content:
                // Each report option closes the dialog and then sends its own report type for the
                // current page.
                closeReportDialog();
                reportQuestion(ReportQuestionTask.REPORT_TYPE_1);
                break;
            case R.id.rl_timu:
                hideReportDialog();
                reportQuestion(ReportQuestionTask.REPORT_TYPE_2);
                break;
            case R.id.rl_erroranswer:
                hideReportDialog();
                reportQuestion(ReportQuestionTask.REPORT_TYPE_3);
                break;
            case R.id.rl_qita:
                hideReportDialog();
                reportQuestion(ReportQuestionTask.REPORT_TYPE_4);
                break;
            case R.id.iv_right_title:// 去拍摄
                MobclickAgent.onEvent(this, "search_takephoto");
                openCameraSearch();
                break;
            default:
                break;
        }

        // Runs after every case, so the base activity also sees each click.
        super.onClick(view);
    }

    /** 分享当前答案 */
    private void shareAnswer() {
        try {
            MobclickAgent.onEvent(this, "search_share");

            int index = answerViewPager.getCurrentItem();

            if (searchResult != null) {
                // Uses shareList at the current page index; a missing list or a bad index is
                // caught below and nothing is shown.
                String mShareUrl = searchResult.shareList.get(index);
                ShareContent content = new ShareContent("口袋老师",
                                mShareUrl, "在口袋老师上发现了这道难题答案，赶快来看看!",
                                new UMImage(this, R.drawable.icon));
                new ShareDialog2().show(this, content);
                AppLog.logDebug(TAG, " shareUrl:" + mShareUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示更多popupWindow */
    private void showMorePopup() {
        if (sharePopup == null) {
            initPopupWindow();
        }
        if (sharePopup != null) {
            // The popup's right edge is lined up 6dp from the screen's right edge. For example,
            // with a 1080px screen, the 287px fallback width and 6dp equal to 18px, the x offset
            // is 775.
            int screenWidth = CommonUtil.getScreenWidth(getApplicationContext());
            // 未测量时宽度为0，使用默认宽度
            int viewWidth = popupView.getMeasuredWidth();
            // A zero width means the measurement gave no size, so a fixed fallback width is used.
            if (viewWidth == 0) {
                viewWidth = 287;
            }
            int offsetX = screenWidth - viewWidth - DensityUtils.dpToPx(6);
            AppLog.logDebug(TAG, "screenWidth:" + screenWidth + " diffWidth:"
                            + offsetX);
            sharePopup.showAsDropDown(rlHead, offsetX, DensityUtils.dpToPx(5));
        }
    }

    /** 隐藏popupWindow */
    private void hideMorePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /** 初始化popupWindow */
    public void initPopupWindow() {
        // Inflated with a null parent, so its size comes only from the measure call at the end of
        // this method.
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_share_or_report, null);

        RelativeLayout rlShare = (RelativeLayout) popupView.findViewById(R.id.rl_share);
        RelativeLayout rlReport = (RelativeLayout) popupView.findViewById(R.id.rl_report);

        rlShare.setOnClickListener(this);
        rlReport.setOnClickListener(this);

        sharePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches and the back key close the popup, because a background drawable is set
        // and the popup is focusable.
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setFocusable(true);

        // Measuring with UNSPECIFIED gives the popup its natural width before it is first shown,
        // which showMorePopup needs.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /** 举报对话框 */
    private void showReportDialog() {
        reportDialog = new AlertDialog.Builder(SearchResultsActivity.this).create();
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is first shown, which would replace a layout set earlier.
        reportDialog.show();
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.setContentView(R.layout.dialog_report);

        rlReportContent = (RelativeLayout) reportDialog.findViewById(R.id.rl_content);
        rlReportTimu = (RelativeLayout) reportDialog.findViewById(R.id.rl_timu);
        rlReportErrorAnswer = (RelativeLayout) reportDialog.findViewById(R.id.rl_erroranswer);
        rlReportOther = (RelativeLayout) reportDialog.findViewById(R.id.rl_qita);

        rlReportContent.setOnClickListener(this);
        rlReportTimu.setOnClickListener(this);
        rlReportErrorAnswer.setOnClickListener(this);
        rlReportOther.setOnClickListener(this);
    }

    /** 关闭举报dialog */
    private void closeReportDialog() {
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    /** 隐藏举报dialog */
    private void hideReportDialog() {
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    /** 举报 数据 */
    private void reportQuestion(String errorType) {
        try {
            // Reports the qid of the current page. A null result or list throws, which is caught
            // and shown as a failure toast.
            ReportQuestionTask reportTask = new ReportQuestionTask(this);
            reportTask.setQuestionId(searchResult.qidList.get(answerViewPager
                            .getCurrentItem()));
            reportTask.setType(errorType);
            reportTask.request();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("举报失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (searchRequest != null) {
                // The request is cancelled before the timer stops, so no reply lands on a
                // destroyed screen.
                searchRequest.cancel();
            }

            stopTimer();
            // Sends the refresh broadcast on every exit, whether or not a question was saved.
            MyQuestionListFragment.sendRefreshBroadcast();

            // Matches the registration at the end of onCreate; the surrounding try also covers the
            // case where onCreate failed before registering.
            EventBus.getDefault().unregister(this);
            stopSearchingAnimation();

            // 释放内存
            ivNoNet.setImageBitmap(null);
            // Clearing the image views drops their references to the bitmaps when the screen
            // closes.
            ivQuestion.setImageBitmap(null);
            ivSearching.setImageBitmap(null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public <T> void onSuccess(T response, int action) {
        try {
            // Only collect replies arrive here: action 3 means add and action 4 means cancel;
            // other actions only close the dialog.
            DialogManager.getInstance().dismiss();
            AppLog.logDebug(TAG, "responseData 返回值:" + response);
            switch (action) {
                case 3:
                    handleCollectResult(response);
                    break;
                case 4:
                    handleCancelCollectResult(response);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        // Clearing the flag ends the loop, and the interrupt wakes the thread from its one-second
        // sleep so that it exits without waiting.
        timerRunning = false;// 停止计时器
        if (searchTimerThread != null) {
            searchTimerThread.interrupt();
        }
    }

    /**
     * 加载搜索结果 如果没有网络的情况下 显示无网络无响应
     */
    public void requestSearch() {
        // Without a network the search ends at once on the no-network panel; the timer is not
        // started and no request is sent.
        if (!CommonUtil.isNetworkAvailable(this)) {
            stopSearchingAnimation();
            showNoNetLayout();
        } else {
            startTimer();
            // The request receives this activity, so its reply can be written back through the
            // static setters and panel methods.
            searchRequest = new SearchResultsRequest(this, ApiConstants.photoProblemUrl);
            searchRequest.request();
        }
    }

    /**
     * 启动计时线程
     */
    private void startTimer() {
        try {
            timerRunning = true;
            searchElapsedTime = initialSearchTime;
            // A thread that is still alive is kept and picks up the reset flag and counter; a new
            // thread is made only when none is running.
            if (searchTimerThread == null || !searchTimerThread.isAlive()) {
                searchTimerThread = new Thread(new SearchTimerThread());
                searchTimerThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检索计时线程，每秒发送一次更新消息
     */
    class SearchTimerThread extends Thread {
        private SearchTimerThread() {
        }

        @Override
        public void run() {
            // The loop runs until timerRunning is cleared by stopTimer or onSearchTimeout; an
            // interrupt during sleep is caught, and the flag is checked again before the loop
            // repeats.
            while (timerRunning) {
                try {
                    Thread.sleep(1000);
                    // The static counter is shared by all instances of this activity, and the UI
                    // thread reads it in handleMessage.
                    searchElapsedTime++;
                    Message msg = Message.obtain();
                    msg.what = 4097;
                    // Checked again after the sleep, so that no tick is posted once the timer has
                    // been stopped during the wait.
                    if (timerRunning) {
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新进度条，超时则停止搜索
     */
    private void updateProgress() {
        AppLog.logDebug(TAG, "progress 当前搜索时间:" + searchElapsedTime);
        // With the 30-second limit, ticks 1 to 30 move the bar; tick 31 triggers the timeout.
        if (searchElapsedTime <= searchTimeoutSeconds) {
            progressBar.setProgress(searchElapsedTime);
        } else {
            AppLog.logWarning(TAG, "搜索超过30秒 取消搜索 显示没有搜到的页面");
            onSearchTimeout();
        }
    }

    /**
     * 超时后取消请求，切换到超时页面
     */
    private void onSearchTimeout() {
        // Stops the ticks before cancelling, so updateProgress is not called again.
        timerRunning = false;// 停止计时器
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        AppLog.logWarning(TAG, "30秒后 没有数据 显示没有搜到页面");
        // A no-result panel that is already showing stays; only otherwise does the timeout panel
        // replace the searching panel.
        if (!noResultShown) {
            showTimeoutLayout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        try {
            // A null result, such as returning without data, skips both the edit handling and the
            // super call.
            if (result != null) {
                switch (requestCode) {
                    // 编辑问题的返回
                    case 1:
                        handleEditResult(result);
                        break;
                }
                super.onActivityResult(requestCode, resultCode, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The content view must be set before initViews looks up the views, and initViews must
            // run before setListeners and loadData use those fields.
            setContentView(R.layout.activity_searchresults);

            initViews();
            setListeners();
            loadData();

            // The screen registers for events only after the search has started; an exception
            // earlier leaves it unregistered.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 问老师：已登录则进入提问页面，否则先登录
     */
    private void onAskTeacherClick() {
        // Logged-in users go straight to the ask-teacher screen; others are sent to login and
        // nothing more happens here.
        if (UserManager.getInstance().hasUid()) {
            startAskTeacher();
            AppLog.logDebug(TAG, "onclick seratchQid:" + questionId + " content:" + questionText);
        } else {
            startLogin();
        }
    }

    private void showQuestionBitmap(Bitmap questionBitmap) {
        if (questionBitmap != null) {
            int screenHeitht = CommonUtil.getScreenHeight(getApplicationContext());
            // A zero screen height falls back to 1280.
            if (screenHeitht == 0) {
                screenHeitht = 1280;
            }

            // The picture box is set to this share of the screen height: 1280 gives 261px, and
            // 1920 gives 391.5, truncated to 391.
            double ivHeight = 0.20390625 * screenHeitht;
            AppLog.logDebug(TAG, "ivHeight:" + ivHeight);
            LinearLayout.LayoutParams llQuestionLp = (LinearLayout.LayoutParams) ivQuestion
                            .getLayoutParams();
            llQuestionLp.height = (int) ivHeight;
            ivQuestion.setLayoutParams(llQuestionLp);
            ivQuestion.setImageBitmap(questionBitmap);
        }
    }

    /**
     * 获取题目图片地址
     * 
     * @return 题目图片地址
     */
    public static String getQuestionPicPath(SearchResultsActivity instance) {
        // The static accessors below read and write private state of a given instance, so code
        // outside this class can share the search state.
        return instance.questionPicPath;
    }

    /**
     * 获取搜索关键词
     */
    public static String getSearchKeyword(SearchResultsActivity instance) {
        return instance.searchKeyword;
    }

    /**
     * 设置搜索关键词
     */
    public static String setSearchKeyword(SearchResultsActivity instance, String searchKeyword) {
        instance.searchKeyword = searchKeyword;
        return searchKeyword;
    }

    /**
     * 获取题目文字
     */
    public static String getQuestionText(SearchResultsActivity instance) {
        return instance.questionText;
    }

    /**
     * 显示题目图片
     */
    public static void saveQuestionPic(SearchResultsActivity instance, Bitmap bitmap) {
        // Only shows the bitmap at the computed height; nothing is written to disk here.
        instance.showQuestionBitmap(bitmap);
    }

    /**
     * 获取题目布局
     */
    public static LinearLayout getQuestionLayout(SearchResultsActivity instance) {
        return instance.llQuestion;
    }

    /**
     * 结果是否已返回
     */
    public static boolean isResultReturned(SearchResultsActivity instance) {
        return instance.resultReturned;
    }

    /**
     * 设置结果返回
     */
    public static boolean setResultReturned(SearchResultsActivity instance, boolean resultReturned) {
        instance.resultReturned = resultReturned;
        return instance.resultReturned;
    }

    /**
     * 获取 AnswerViewPager
     */
    public static AnswerViewPager getAnswerViewPager(SearchResultsActivity instance) {
        return instance.answerViewPager;
    }

    /**
     * 关闭定时器
     */
    public static void stopTimerStatic(SearchResultsActivity instance) {
        instance.stopTimer();
    }

    /**
     * 获取暂无该问题的回答 时使用的 View
     */
    public static LinearLayout getNoResultLayout(SearchResultsActivity instance) {
        return instance.llNoResult;
    }

    /**
     * 获取 网路异常时使用的View
     */
    public static LinearLayout getNoNetLayout(SearchResultsActivity instance) {
        return instance.llNoNet;
    }

    /**
     * 收藏结果处理
     */
    private void handleCollectResult(Object responseData) {
        try {
            if ("1".equals(responseData)) {
                ToastUtil.showToast(this, getResources().getText(R.string.toast_collection_succeed)
                                .toString());
                int index = answerViewPager.getCurrentItem();

                // The collect state at the current page is replaced in place, keeping the list
                // aligned with the pager pages.
                searchResult.collectionLlist.remove(index);
                searchResult.collectionLlist.add(index, SearchResultModel.COLLECTION_IS);

                updateCollectionIcon(index);
            } else {
                ToastUtil.showToast(this, getResources().getText(R.string.toast_collection_failed)
                                .toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏结果处理
     */
    private void handleCancelCollectResult(Object responseData) {
        try {
            if ("1".equals(responseData)) {
                ToastUtil.showToast(
                                this,
                                getResources().getText(R.string.toast_collection_cancel_succeed)
                                                .toString());
                int index = answerViewPager.getCurrentItem();

                searchResult.collectionLlist.remove(index);
                searchResult.collectionLlist.add(index, SearchResultModel.COLLECTION_NO);

                updateCollectionIcon(index);
            } else {
                ToastUtil.showToast(this, getResources()
                                .getText(R.string.toast_collection_cancel_failed).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据是否已收藏设置收藏图标
     */
    private void updateCollectionIcon(int index) {
        // The star changes only for the two known collect states; any other value leaves the icon
        // as it was.
        if (searchResult != null && searchResult.collectionLlist != null
                        && searchResult.collectionLlist.size() > 0) {
            String collectionValue = searchResult.collectionLlist.get(index);
            if (SearchResultModel.COLLECTION_NO.equals(collectionValue)) {
                ivCollection.setImageResource(R.drawable.mycollection_star_nor);
            } else if (SearchResultModel.COLLECTION_IS.equals(collectionValue)) {
                ivCollection.setImageResource(R.drawable.searchresult_star_collected);
            }
        }
    }

    @Override
    public void onError(Exception result) {
        DialogManager.getInstance().dismiss();
        // A collectAction of 0, before any collect request, shows no toast; search errors routed
        // here show nothing either.
        if (collectAction == 4) {
            ToastUtil.showToast(this, getResources()
                            .getText(R.string.toast_collection_cancel_failed).toString());
        } else if (collectAction == 3) {
            ToastUtil.showToast(this, getResources().getText(R.string.toast_collection_failed)
                            .toString());
        }
    }

    /**
     * 设置搜索结果
     */
    public static SearchResultModel setSearchResult(SearchResultsActivity instance, SearchResultModel searchResult) {
        // Setting a result does not refresh the screen; showAnswers must be called to fill the
        // pager.
        instance.searchResult = searchResult;
        return instance.searchResult;
    }
    
    /**
     * 获取搜索结果
     */
    public static SearchResultModel getSearchResult(SearchResultsActivity instance) {
        return instance.searchResult;
    }

    /**
     * 判断是否从我的提问列表进入
     */
    public static boolean isFromMyQuestionListStatic(SearchResultsActivity instance) {
        return instance.isFromMyQuestionList();
    }

    /**
     * 设置是否已显示无结果
     */
    public static boolean setNoResultShown(SearchResultsActivity instance, boolean noResultShown) {
        instance.noResultShown = noResultShown;
        return instance.noResultShown;
    }

    /**
     * 保存我的提问
     */
    public static void saveMyQuestionStatic(SearchResultsActivity instance) {
        instance.saveMyQuestion();
    }

    /**
     * 以未搜到答案的状态保存我的提问
     */
    public static void stopAnimationStatic(SearchResultsActivity instance) {
        // Saves the question with the no-answer status 2 and does not touch any animation.
        instance.saveMyQuestionWithoutAnswer();
    }
    
    /**
     * 设置questionId
     */
    public static String setQuestionId(SearchResultsActivity instance, String questionId) {
        instance.questionId = questionId;
        return instance.questionId;
    }
    
    /**
     * 答案页切换监听
     */
    @Override
    public void onAnswerPageSelected(int position)
    {
        // Keeps the index bar and the star in step with the page the user swiped to.
        try
        {
            // 高亮当前选择的索引
            searchResultIndex.highlightIndex(position);
            // 切换收藏图标
            updateCollectionIcon(position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 处理计时消息
     * 
     * @param message
     */
    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            try {
                switch (message.what) {
                    // Code 4097 is the tick the timer thread posts each second: it updates the
                    // description first, then the progress or timeout.
                    case 4097:
                        updateSearchingDesc();
                        updateProgress();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收到结束事件时关闭页面
     */
    public void onEventMainThread(FinishActivityEvent finishActivityEvent) {
        try {
            // Lets another screen close this one through EventBus.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到重新加载事件时重新搜索
     */
    public void onEventMainThread(ReloadEvent reloadEvent) {
        try {
            // Repeats the whole start-up search from the current intent.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示搜索结果
     */
    @Override
    public void showAnswers() {
        // Does nothing unless at least one answer page exists.
        if (searchResult != null && searchResult.webviewSourceList != null
                        && searchResult.webviewSourceList.size() > 0) {
            
            // 多道题时显示索引
            if (searchResult.qidList.size() != 1) {
                // A single answer shows the title; any other count shows the index bar, for
                // example 3 items for three qids.
                searchResultIndex.setVisibility(View.VISIBLE);
                searchResultIndex.setItemCount(searchResult.qidList.size());
                tvTitle.setVisibility(View.INVISIBLE);
                // 设置索引点击监听
                searchResultIndex.setItemClickListener(new SearchResultsIndexListener(this));
            }
            
            for(int i= 0; i < searchResult.qidList.size(); i++)
            {
                AppLog.logWarning(TAG, "searchResultModel.qidList:" + searchResult.qidList.get(i));
            }
            
            // The pager gets the keyword and the from-list flag as well as the result, and reports
            // page changes back to onAnswerPageSelected.
            answerViewPager.setData(getSupportFragmentManager(), searchResult, searchKeyword, isFromMyQuestionList());
            answerViewPager.setOnAnswerViewPagerPageChangeListener(this);
            addQuestionPreDrawListener();
        }
    }
}
