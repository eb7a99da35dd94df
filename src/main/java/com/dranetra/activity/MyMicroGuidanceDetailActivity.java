/*
 * Shows a pull-to-refresh, chat-style list of guidance content for one tutor, whose id comes from
 * the tutor_id intent extra. initViews builds the list inside CustomListView with a ChatAdapter
 * and fires the first request through MicroGuidanceDetailListCallback. onFinished requests one
 * page using page and pageSize. The static accessors let the refresh listener and callbacks reach
 * the adapter, the list views and the page counter, which nextPage advances.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import unnamed.CommonUtil;
import com.dranetra.views.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.AudioPlayer;
import unnamed.MicroGuidanceDetailRefreshListener;
import unnamed.MicroGuidanceDetailListCallback;
import unnamed.MicroGuidanceDetailPageCallback;
import unnamed.ChatAdapter;

public class MyMicroGuidanceDetailActivity extends ActivityFrame
{
	private static final String TAG = MyMicroGuidanceDetailActivity.class.getSimpleName();

	/** customList */
	private CustomListView customListView;
	private ChatAdapter adapter;
	private PullToRefreshListView refreshListView;

	/**
	 * Stays null when the intent has no tutor_id extra, and is passed unchanged to both requests.
	 */
	private String tutorId;

	/**
	 * Starts at 1 and is increased only by nextPage; pageSize stays 15.
	 */
	private int page = 1;
	private int pageSize = 15;
	public static ChatAdapter getAdapter(MyMicroGuidanceDetailActivity activity)
	{
		return activity.adapter;
	}

	public static int getPage(MyMicroGuidanceDetailActivity activity)
	{
		return activity.page;
	}

	public static void nextPage(MyMicroGuidanceDetailActivity activity)
	{
		activity.page++;
	}

	public static CustomListView getCustomListView(MyMicroGuidanceDetailActivity activity)
	{
		return activity.customListView;
	}

	public static PullToRefreshListView getRefreshListView(MyMicroGuidanceDetailActivity activity)
	{
		return activity.refreshListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getIntent() != null)
		{
			tutorId = getIntent().getStringExtra("tutor_id");
		}
		// tutorId must be read before this call, because initViews ends in bindViews, which sends
		// the first request with it.
		initViews();
		onInitData();
		onLoadData();
	}

	public void initViews()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.activity_my_microguidance_detail, null);
		setFrameContent(view);

		customListView = (CustomListView) view.findViewById(R.id.customListView);
		refreshListView = customListView.getListView();
		adapter = new ChatAdapter(this, 1, refreshListView);
		refreshListView.setAdapter(adapter);
		// Only a pull from the top triggers MicroGuidanceDetailRefreshListener; pulling from the
		// bottom is disabled.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		((ListView) refreshListView.getRefreshableView()).setDividerHeight(CommonUtil.dipToPx(this, 10.0F));
		((ListView) refreshListView.getRefreshableView()).setVerticalScrollBarEnabled(false);

		// CustomListView shows this text when the list has no entries.
		customListView.getNoDataTextView().setText("暂时还没有辅导内容");
		refreshListView.setOnRefreshListener(new MicroGuidanceDetailRefreshListener(this));
		bindViews();
	}

	@Override
	void onInitData()
	{

	}

	@Override
	public void onLoadData()
	{
		titleText.setText("辅导详情");
		rightText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void handleMessage(Message msg)
	{

	}

	void bindViews()
	{
		MicroGuidanceDetailListCallback callback = new MicroGuidanceDetailListCallback(
				MyMicroGuidanceDetailActivity.this, tutorId);
		callback.request();
	}

	public void onFinished()
	{
		MicroGuidanceDetailPageCallback callback = new MicroGuidanceDetailPageCallback(this,
				page, pageSize, tutorId);
		callback.request();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the shared AudioPlayer so no audio keeps playing after this screen is destroyed.
		AudioPlayer.getInstance().stop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		// Analytics page tracking starts before super.onResume, the reverse of the order used in
		// onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		super.onResume();

	}

}
