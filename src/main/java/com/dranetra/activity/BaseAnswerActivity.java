package com.dranetra.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Base of the answer screens: binds views in initViews, takes its handler's messages in
 * handleMessage and shows the answers once the data is in (onInitData).
 */
public abstract class BaseAnswerActivity extends BaseActivity implements View.OnClickListener {

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseAnswerActivity.this.handleMessage(msg);
        }
    };

    public abstract void initViews();

    public abstract void showAnswers();

    public void handleMessage(Message msg) {
    }

    public void onInitData() {
        showAnswers();
    }

    @Override
    public void onClick(View v) {
    }
}
