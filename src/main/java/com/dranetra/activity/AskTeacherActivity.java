/*
 * Hosts two pages, asking a teacher and checking homework, in a pager that cannot be swiped, so
 * pages change only through the radio group. The intent extras are read in onCreate and passed
 * into both fragments when they are created. TeacherTypeChangeListener calls switchTabFor to
 * change page. The right title button submits the visible page's fragment, at most once every two
 * seconds.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.adapter.AskTeaAndCheckPagerAdapter;
import com.dranetra.fragments.AskTeacherFragment;
import com.dranetra.fragments.BaseAskTeacherFragment;
import com.dranetra.fragments.CheckUpTaskFragment;
import com.dranetra.views.CustomAskTeaViewpager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitiesManager;
import unnamed.TeacherTypeChangeListener;

/**
 * @Description 问老师/检查作业
 */
public class AskTeacherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选择问老师或检查作业
     */
    private RadioGroup radioGroup;
    /**
     * 问老师
     */
    private BaseAskTeacherFragment aiFragment;
    /**
     * 检查作业
     */
    private BaseAskTeacherFragment checkUpFragment;
    /**
     * viewpager切换
     */
    private CustomAskTeaViewpager viewPager;
    /**
     * 当前选中的类型 0问老师，1检查作业
     */
    private int currentTab;
    /**
     * 放几个fragment
     */
    private List<BaseAskTeacherFragment> fragments = new ArrayList<BaseAskTeacherFragment>();

    /*
     * 问老师参数
     */
    private String questionId;
    /**
     * Passed to both fragments, unlike questionId and questionPhoto, which go only to the
     * ask-teacher fragment.
     */
    private String closeQuestionId;
    private String questionPhoto;
    private String questionContent;
    private boolean fromArticle;
    /**
     * 从检查作业过来
     */
    private boolean startCheckHomework;
    /**
     * 检查作业参数
     */
    private ArrayList<String> questionPhotoList;

    /**
     * 记录点击时间
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_teacher);
        // The extras must be read before initViews, because the fragment factories there take them
        // as arguments.
        if (getIntent() != null) {
            questionId = getIntent().getStringExtra("quesion_id");
            closeQuestionId = getIntent().getStringExtra("close_question_id");
            questionContent = getIntent().getStringExtra("question_content");
            questionPhoto = getIntent().getStringExtra("question_photo");
            fromArticle = getIntent().getBooleanExtra("from_article", false);
            startCheckHomework = getIntent().getBooleanExtra("start_check_homework", false);
            // 传入的图片列表
            questionPhotoList = (ArrayList<String>) getIntent().getSerializableExtra("question_photo_list");
        }
        initViews();
    }

    void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        // The homework tab opens first if the flag is set or at least one photo was passed; for
        // example, a list of one photo selects tab 1 even when start_check_homework is false.
        if (startCheckHomework || (questionPhotoList != null && questionPhotoList.size() > 0)) {
            currentTab = 1;
            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
        } else {
            // 默认选择第一个
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
        // Set after the initial setChecked call, so that selection does not fire the listener;
        // switchTab at the end of this method shows the first page instead.
        radioGroup.setOnCheckedChangeListener(new TeacherTypeChangeListener(this));
        findViewById(R.id.rl_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        viewPager = (CustomAskTeaViewpager) findViewById(R.id.viewpager_container);
        aiFragment = AskTeacherFragment.newInstance(questionId, closeQuestionId, questionContent, questionPhoto);
        checkUpFragment = CheckUpTaskFragment.newInstance(questionPhotoList, questionContent, closeQuestionId, fromArticle, startCheckHomework);
        // List order fixes the page indexes: 0 is ask-teacher and 1 is check-homework, matching
        // currentTab and the getCurrentItem checks in onClick.
        fragments.add(aiFragment);
        fragments.add(checkUpFragment);
        viewPager.setAdapter(new AskTeaAndCheckPagerAdapter(getSupportFragmentManager(), fragments));
        // 禁止滑动
        viewPager.setPagingEnabled(false);
        switchTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_left:
            finish();
            break;
        case R.id.tv_right:
            // lastClickTime starts at 0, so the first tap always passes. Example: a submit at time
            // T ignores taps until T plus 2000 ms. The time is updated only when a submit call
            // returns without throwing.
            if (System.currentTimeMillis() - lastClickTime > 2000L) {
                // Those two activities are finished before the submit runs, even if the submit
                // later throws.
                ActivitiesManager.getInstance().finishActivitiesOf(
                        MyQuestionListActivity.class);
                ActivitiesManager.getInstance().finishActivitiesOf(
                        SearchResultsActivity.class);
                try {
                    if (aiFragment != null && viewPager.getCurrentItem() == 0) {
                        // 去除双击
                        aiFragment.onSubmitClicked();
                        lastClickTime = System.currentTimeMillis();
                    }
                    if (checkUpFragment != null && viewPager.getCurrentItem() == 1) {
                        // 去除双击
                        checkUpFragment.onSubmitClicked();
                        lastClickTime = System.currentTimeMillis();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            break;
        default:
            break;
        }
    }

    /**
     * 切换到问老师或检查作业tab
     * @param type 0问老师，其他为检查作业
     */
    private void switchTab(int type) {
        // Only type 0 selects page 0; any other value logs the check-homework event and selects
        // page 1.
        if (type == 0) {
            viewPager.setCurrentItem(0);
        } else {
            MobclickAgent.onEvent(this, "askteacher-tocheckhomework");
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 供TeacherTypeChangeListener切换
     */
    public static void switchTabFor(AskTeacherActivity askTeacherActivity,
                                    int type) {
        askTeacherActivity.switchTab(type);
    }
}
