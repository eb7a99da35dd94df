/*
 * Menu screen with three rows, each opening one feedback activity. The activity is its own click
 * listener. onClick maps a row's id to 0, 1 or 2, and openFeedBack maps that number to
 * BugFeedBackActivity, TeacherFeedBackActivity or ProductFeedBackActivity.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dranetra.R;

/**
 * 描述：选择意见反馈方式Activity
 */
public class SelectFeedBackActivity extends ActivityFrame implements View.OnClickListener {

    private LinearLayout llBugFeed;
    private LinearLayout llTeacherFeed;
    private LinearLayout llProductFeed;

    public void initView() {
        final View contentView = getLayoutInflater().inflate(R.layout.activity_select_feedback, null);

        if (contentView != null) {
            // Binding before setFrameContent works because the lookups search contentView itself.
            bindViews(contentView);
            setFrameContent(contentView);
        }
        initTitleBar();
    }

    private void bindViews(View contentView) {
        llBugFeed = (LinearLayout) contentView.findViewById(R.id.ll_bug_feed);
        llTeacherFeed = (LinearLayout) contentView.findViewById(R.id.ll_teacher_feed);
        llProductFeed = (LinearLayout) contentView.findViewById(R.id.ll_product_feed);
        llBugFeed.setOnClickListener(this);
        llTeacherFeed.setOnClickListener(this);
        llProductFeed.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        setTitle(getString(R.string.feed_back));
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first. The switch only adds navigation for the three
        // rows, and any other id falls to default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bug_feed:
                openFeedBack(0);
                break;
            case R.id.ll_teacher_feed:
                openFeedBack(1);
                break;
            case R.id.ll_product_feed:
                openFeedBack(2);
                break;
            default:
                break;
        }
    }

    /**
     * 打开反馈Activity
     */
    private void openFeedBack(int whichOne) {
        // 0 opens the bug screen, 1 the teacher screen, and 2 the product screen.
        Intent intent = null;
        if (whichOne == 0) {
            intent = new Intent(this, BugFeedBackActivity.class);
        }

        if (whichOne == 1) {
            intent = new Intent(this, TeacherFeedBackActivity.class);
        }

        if (whichOne == 2) {
            intent = new Intent(this, ProductFeedBackActivity.class);
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
