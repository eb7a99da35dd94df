/*
 * Records page-view analytics for every subclass: onResume starts, and onPause ends, a page named
 * after the runtime class. A Handler is also kept for posting work, and the remaining hooks are
 * empty.
 */
package com.dranetra.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * The base class of fragments.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Uses the runtime class, so each subclass reports under its own name.
     */
    private final String pageName = getClass().getSimpleName();

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler uiHandler = new Handler();

    void onFragmentPreload() {
    }

    void onFragmentPostLoad() {
    }

    void onFragmentReady() {
    }

    void initData() {
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }
}
