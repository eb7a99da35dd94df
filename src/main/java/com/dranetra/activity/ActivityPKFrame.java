/*
 * Abstract base for the PK screens: it inflates a shared frame with a title bar and a content
 * container, and routes the title bar buttons to onClick. Subclasses put their own view into the
 * container with setContentFragment and implement handleMessage, initContent and initData. The
 * frame itself never calls initContent or initData, so each subclass must call them, as
 * ActivityPKRecord does from onCreate.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;

import unnamed.PkFrameHandler;

public abstract class ActivityPKFrame extends BaseActivity implements View.OnClickListener {

    protected LinearLayout bgLayout;
    protected RelativeLayout contentFrame;
    protected ImageView backButton, rightImage;
    protected TextView titleText, rightButton;
    protected View titleDivider;
    protected LinearLayout rightLayout;
    /**
     * Created in onCreate as a PkFrameHandler wrapped around this activity.
     */
    public Handler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_frame);
        // Runs after setContentView because findViews needs the inflated frame.
        init();
    }

    private void init() {
        findViews();
        createHandler();
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.bt_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.bt_right);
        titleDivider = findViewById(R.id.title_devier);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        bgLayout = (LinearLayout) findViewById(R.id.ivbg);
        contentFrame = (RelativeLayout) findViewById(R.id.activity_frame);

        // The listener is this, so a subclass that overrides onClick receives these clicks.
        // rightLayout gets no listener.
        backButton.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);

    }

    private void createHandler() {
        messageHandler = new PkFrameHandler(this);
    }

    public abstract void handleMessage(Message msg);

    protected void setContentFragment(View v) {
        // Removing old views first keeps exactly one content view, which is sized to fill the
        // container.
        contentFrame.removeAllViews();
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentFrame.addView(v);
    }

    /** 设置界面标题 */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** 设置界面内容 */
    abstract void initContent();

    /** 加载数据 */
    abstract void initData();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                // The base class only closes the screen on back. A subclass that overrides onClick
                // replaces this behavior.
                finish();
                break;
            default:
                break;
        }
    }
}
