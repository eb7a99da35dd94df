/*
 * Shows the payment result after a one-to-one purchase. A tap on confirm, or on the left button
 * when its click reaches this onClick, posts One2OneFragment.EventMessage with code 0 to EventBus.
 * It then opens HomeActivity on tab index 2 and finishes this screen.
 */
package com.dranetra.one2one.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.activity.HomeActivity;
import com.dranetra.one2one.fragment.One2OneFragment;

import de.greenrobot.event.EventBus;

/**
 * 概述：支付成功
 * 功能：成功购买后反馈、通知一对一页面并回到首页
 */
public class One2OnePaySuccessActivity extends ActivityFrame{

    public void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(R.layout.activity_one2one_pay_success, null);
        setFrameContent(contentView);

        titleText.setText(R.string.pay_result);

        // Only the confirm view is wired here; bt_left shares the case below, so it acts the same
        // if its clicks are routed to this method.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_left:
            case R.id.tv_confirm://确定
                One2OneFragment.EventMessage eventMessage = new One2OneFragment.EventMessage();
                // Code 0 is the value posted to One2OneFragment subscribers after a successful
                // purchase.
                eventMessage.code = 0;
                EventBus.getDefault().post(eventMessage);
                Intent intent = new Intent(this,HomeActivity.class);
                // HomeActivity reads this extra to choose which tab to show; 2 is the index sent
                // here.
                intent.putExtra("INTENT_SELECT_TAB_INDEX",2);
                startActivity(intent);
                // Finishing removes the result screen, so back from the home screen does not
                // return to it.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
