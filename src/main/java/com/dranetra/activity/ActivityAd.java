/*
 * Shows a list of operational events. onCreate inflates a ListView and backs it with an
 * EventAdapter over the items list, sets the title, and then has AdEventCallback request
 * ApiConstants.eventListUrl. The static accessors let other classes read or replace the list and
 * reach the adapter. openWebView opens an event page in ActivityAdWebView, first adding an
 * encrypted login payload to its URL. MobclickAgent page tracking starts in onResume and ends in
 * onPause.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.AdEventCallback;
import unnamed.StringUtil;
import unnamed.ActivityAdItemClickListener;
import unnamed.DesCrypto;
import unnamed.EventAdapter;

/**
 * 运营消息
 */
public class ActivityAd extends ActivityFrame {

    /** 列表 */
    private ListView listView;

    /** 适配器 */
    private EventAdapter adapter;

    /** 数据 */
    private List<Object> items = new ArrayList();

    public static List getItems(ActivityAd activity) {
        return activity.items;
    }

    /**
     * Returns the list it was given, so a caller can assign and use it in one expression.
     */
    public static List setItems(ActivityAd activity, List items) {
        activity.items = items;
        return items;
    }

    public static EventAdapter getAdapter(ActivityAd activity) {
        return activity.adapter;
    }

    /**
     * 开始Activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityAd.class);
        activity.startActivity(intent);
    }

    /**
     * 打开活动网页
     */
    public static void openWebView(ActivityAd activity, final String url, String title, final String parameter, final String content) {
        // Static entry point for other classes, because openWebPage is private.
        activity.openWebPage(url, title, parameter, content);
    }

    /**
     * 拼接登录参数后打开活动网页
     */
    private void openWebPage(String url, String title, String parameter, String content) {
        try {
            JSONObject object = new JSONObject();
            // The payload is {"login":"1","uid":...} for a signed-in user and {"login":"0"}
            // otherwise.
            if (UserManager.getInstance().hasUid()) {
                object.put("login", "1");
                object.put("uid", UserManager.getInstance().getUid());
            } else {
                object.put("login", "0");
            }
            // The JSON text is encrypted with DesCrypto and then URL-encoded as UTF-8 so it can
            // sit in a query string.
            String param = URLEncoder.encode(DesCrypto.encrypt(object.toString()), "utf-8");
            Intent intent = new Intent();
            intent.setClass(this, ActivityAdWebView.class);
            String fullUrl;
            // "&" is used when a query already exists. For example, "a.html" becomes
            // "a.html?param=P" and "a.html?x=1" becomes "a.html?x=1&param=P".
            if (url.contains("?")) {
                fullUrl = url + "&param=" + param;
            } else {
                fullUrl = url + "?param=" + param;
            }
            // parameter is appended as-is after param. With parameter "&a=1", "a.html" becomes
            // "a.html?param=P&a=1". A blank parameter adds nothing.
            String finalUrl = !StringUtil.isBlank(parameter) ? fullUrl + parameter : fullUrl;
            intent.putExtra(ApiConstants.urlKey, finalUrl);
            intent.putExtra("PAGE_TITLE", title);
            intent.putExtra("content", content);
            startActivity(intent);
        } catch (JSONException e) {
            // On any failure the exception is only printed and no page opens.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RelativeLayout emptyView;

    /**
     * 请求活动列表
     */
    private void bindViews() {
        // The callback is given this activity and the list URL.
        new AdEventCallback(this, ApiConstants.eventListUrl).request();
    }

    public void initViews() {
        View view = getLayoutInflater().inflate(R.layout.activity_ad, null);
        setFrameContent(view);
        listView = (ListView) view.findViewById(R.id.lv_ad);

        emptyView = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        // The empty-state view starts hidden.
        emptyView.setVisibility(View.INVISIBLE);

        // The adapter is built over the items field as it stands at this point.
        adapter = new EventAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ActivityAdItemClickListener(this));
    }

    @Override
    public void onLoadData() {
        setTitle(getString(R.string.activitys));
        rightText.setVisibility(View.INVISIBLE);
        rightText.setText(getString(R.string.refresh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first, so the list, adapter and empty view exist before the request is
        // issued.
        initViews();
        onLoadData();
        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActivityAd");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityAd");
        super.onResume();
    }

}
