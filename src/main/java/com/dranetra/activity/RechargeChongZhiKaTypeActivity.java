/*
 * Lists the prepaid card types and returns the chosen one to the screen that opened it. onCreate
 * inflates the layout, wires the back button and the list, then builds the adapter with the type
 * id from the intent. Tapping a row whose id and name are both non-blank puts them into a result
 * intent and finishes.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ShenZhouFuConfigModel;

import unnamed.StringUtil;
import unnamed.CardTypeAdapter;

/**
 * 充值卡类型选择界面
 * 
 */
public class RechargeChongZhiKaTypeActivity extends ActivityFrame implements AdapterView.OnItemClickListener {
	private ListView		 typeListView;
	private CardTypeAdapter typeAdapter;

	/*
	 * 初始化View
	 */
	public void initViews() {
		View headView = getLayoutInflater().inflate(R.layout.activity_recharge_chongzhika_type, null);
		if (headView != null) {
			setFrameContent(headView);
			bindViews(headView);
			onLoadData();
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	void onInitData() {
		// onFinished here only reads the incoming type id; the adapter receives null when the
		// caller sent none.
		String typeId = onFinished();
		typeAdapter = new CardTypeAdapter(typeId);
		typeListView.setAdapter(typeAdapter);
	}

	/*
	 * 加载数据
	 */
	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.chongzhika_type_title));
		titleDivider.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 绑定控件
	 * @param headView
	 */
	private void bindViews(View headView) {
		typeListView = (ListView) headView.findViewById(R.id.listview);
	}

	/**
	 * 绑定事件
	 */
	void bindViews() {
		// rightText gets this listener too, but onClick handles only bt_left.
		leftButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		typeListView.setOnItemClickListener(this);
	}

	/*
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initViews();
			// Must follow initViews so that typeListView exists; onInitData then sets its adapter.
			bindViews();
			onInitData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * onItemClick
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes into getCards(); a row with a blank id or name is ignored and the
		// screen stays open.
		if (typeAdapter != null && typeAdapter.getCards() != null) {
			ShenZhouFuConfigModel model = (ShenZhouFuConfigModel) typeAdapter.getCards().get(position);
			if (StringUtil.isNotBlank(model.chongzhika_type_id) && StringUtil.isNotBlank(model.chongzhika_type_name)) {
				Intent intent = new Intent();
				intent.putExtra("INTENT_SELECT_TYPE_NAME", model.chongzhika_type_name);
				intent.putExtra("INTENT_SELECT_TYPE_ID", model.chongzhika_type_id);
				// The pay screen reads these extras whenever data is non-null, whatever the result
				// code.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}
	}

	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RechargeChongZhiKaTypeActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RechargeChongZhiKaTypeActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 获取充值卡的类型id
	 */
	private String onFinished() {
		// Returns "" only when there is no intent; a missing extra gives null.
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getStringExtra("INTENT_SELECT_TYPE_ID");
		}
		return "";
	}

}
