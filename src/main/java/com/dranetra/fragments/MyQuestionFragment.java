/*
 * Shows a single "my questions" entry row and keeps its text in step with login and refresh
 * events. onCreateView inflates the layout into rootView. onActivityCreated then binds the text
 * views and click target, and fires MyQuestionAskNewsCallback only when a user id is stored. The
 * fragment registers with the default EventBus once its view exists and unregisters in onDestroy.
 * While registered, a RefreshMyQuestionEvent repeats the request and a UserLogoutEvent restores
 * the placeholder text.
 */
package com.dranetra.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.MyQuestionListActivity;
import com.dranetra.chat.event.RefreshMyQuestionEvent;
import com.dranetra.chat.event.UserLogoutEvent;

import de.greenrobot.event.EventBus;

import unnamed.ApiConstants;
import unnamed.PreferenceStore;
import unnamed.MyQuestionAskNewsCallback;
import unnamed.StringUtil;

public class MyQuestionFragment extends BaseFragment {

    private View rootView;
    private LinearLayout systemMessageLayout;
    private TextView tipText;
    private TextView dateText;
    private TextView noText;

    /**
     * Static accessors hand the bound text views to code outside the fragment; they return null
     * until onFragmentPreload has run with an inflated view.
     */
    public static TextView getTipText(MyQuestionFragment fragment) {
        return fragment.tipText;
    }

    public static TextView getDateText(MyQuestionFragment fragment) {
        return fragment.dateText;
    }

    public static TextView getNoText(MyQuestionFragment fragment) {
        return fragment.noText;
    }

    /**
     * Restores the same placeholder that onFragmentPreload sets and hides the count text, so a
     * logged-out user sees the empty state without a new request.
     */
    private void clearView() {
        tipText.setText("暂无任何提问");
        noText.setText("");
        noText.setVisibility(View.GONE);
        dateText.setText("");
    }

    private void requestData() {
        // A blank stored user id means no one is logged in, so no request is sent and the
        // placeholder text stays.
        if (!StringUtil.isBlank(PreferenceStore.getStringPref(ApiConstants.uidKey))) {
            MyQuestionAskNewsCallback request = new MyQuestionAskNewsCallback(this, ApiConstants.askNewsUrl);
            request.request();
        }
    }

    @Override
    void onFragmentPreload() {
        // rootView is only set in onCreateView, and the text view fields are assigned only inside
        // this block, so clearView relies on this having run with a view.
        if(rootView!=null){
            ((ImageView)rootView.findViewById(R.id.imageView1)).setImageDrawable(getResources().getDrawable(R.drawable.myquestion_news_question));
            ((TextView)rootView.findViewById(R.id.textView1)).setText("我的提问");
            tipText = (TextView) rootView.findViewById(R.id.tv_messgage_tip);
            tipText.setText("暂无任何提问");
            dateText = (TextView) rootView.findViewById(R.id.tv_date);
            dateText.setText("");
            noText = (TextView) rootView.findViewById(R.id.tv_no1);
            systemMessageLayout = (LinearLayout) rootView.findViewById(R.id.ll_system_message);
            // The fragment itself is the click listener; onClick tells this layout apart by
            // reference.
            systemMessageLayout.setOnClickListener(this);
        }
    }

    @Override
    void onFragmentPostLoad() {
        requestData();
    }
    
    @Override
    void onFragmentReady() {
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before postLoad issues the request, and the request is made on every
        // activity creation.
        onFragmentPreload();
        onFragmentPostLoad();
        onFragmentReady();
    }
    
    @Override
    public void onClick(View v) {
        if (v == systemMessageLayout) {
            MyQuestionListActivity.start(getActivity(), 1);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_message, container, false);
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onViewCreated, so events stop reaching the fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * EventBus finds these handlers by the onEventMainThread name and calls them on the UI thread,
     * so they may touch views directly.
     */
    public void onEventMainThread(RefreshMyQuestionEvent event) {
        onFragmentPostLoad();
    }
    
    public void onEventMainThread(UserLogoutEvent event) {
        clearView();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same page name, so the analytics session for this screen
        // is closed on every pause.
        MobclickAgent.onPageEnd("MyQuestionFragment");
    }
    
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("MyQuestionFragment");
        super.onResume();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be rebuilt while the fragment instance lives on, and EventBus rejects a
        // second registration of the same subscriber, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
}
