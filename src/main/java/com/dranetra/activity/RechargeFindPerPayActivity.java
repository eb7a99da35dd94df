/*
 * Shows an order's price and two payment QR codes so another person can pay, plus a share action.
 * onCreate sets the layout, reads the RechargeModel extra, finds the views and renders the QR
 * bitmaps, the missing-code hint and the price, then wires the back and share icons. The QR
 * bitmaps are generated at 400×400 with a drawable resource, and onDestroy recycles them.
 */
package com.dranetra.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.dranetra.R;
import com.dranetra.model.RechargeModel;

import unnamed.ShareContent;
import unnamed.QrCodeGenerator;
import unnamed.ShareDialog2;
import unnamed.StringUtil;

/**
 * 找人代付下单详情界面
 * 
 */
public class RechargeFindPerPayActivity extends ActivityFrame {
	private RechargeModel	model;
	private ImageView		shareView, backView;
	private ImageView		weixinErweimaView, alypayErweimaView;
	private TextView		priceText;
	private TextView		erweimaDesText;
	private Bitmap			weixinBitmap, alypayBitmap;

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_share:
			shareOrder();
			break;
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_findper_pay);
		if (getIntent() != null) {
			// model stays null without an intent; each display method then returns early or does
			// nothing.
			model = (RechargeModel) getIntent().getSerializableExtra("INTENT_RECHARGEMODEL");
		}
		// initViews must run before bindViews, which sets listeners on the views that initViews
		// finds.
		initViews();
		bindViews();
		onInitData();
	}

	/**
	 * onDestory
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the generated QR pixels; nulling the fields keeps a recycled bitmap from
		// being reused.
		if (alypayBitmap != null) {
			alypayBitmap.recycle();
			alypayBitmap = null;
		}
		if (weixinBitmap != null) {
			weixinBitmap.recycle();
			weixinBitmap = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RechargeFindPerPayActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("RechargeFindPerPayActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	/**
	 * 显示价格
	 */
	private void onFinished() {
		if (model != null) {
			// Only a positive price is shown; 0 or a negative price keeps the layout's text.
			if (model.order_price > 0) {
				priceText.setText(model.order_price + "元");
			}
		}
	}

	/**
	 * 控件初始化
	 */
	public void initViews() {
		shareView = (ImageView) findViewById(R.id.iv_share);
		backView = (ImageView) findViewById(R.id.iv_left);
		priceText = (TextView) findViewById(R.id.tv_price);
		erweimaDesText = (TextView) findViewById(R.id.tv_erweima_des);
		weixinErweimaView = (ImageView) findViewById(R.id.iv_erweima_weixin);
		alypayErweimaView = (ImageView) findViewById(R.id.iv_erweima_alypay);
		showWeixinQr();
		showAlypayQr();
		showMissingQrHint();
		onFinished();
	}

	/**
	 * 展示微信二维码
	 */
	private void showWeixinQr() {
		if (model == null) return;
		String url = model.order_erweima_url_weixin;
		if (StringUtil.isNotBlank(url)) {
			int width = 400;
			int height = 400;
			Resources resources = getResources();
			Bitmap decodeResource = BitmapFactory.decodeResource(resources, R.drawable.findperpay_weix);
			// The decoded drawable goes to createQrCode together with the url; a null result falls
			// back to the empty-QR image.
			weixinBitmap = QrCodeGenerator.createQrCode(url, width, height, decodeResource,"");
			if (weixinBitmap != null) {
				weixinErweimaView.setImageBitmap(weixinBitmap);
				// Only the weixin image is stretched with FIT_XY; the alypay view keeps its
				// layout's scale type.
				weixinErweimaView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				weixinErweimaView.setImageResource(R.drawable.pay_erweima_empty);
			}
		} else {
			weixinErweimaView.setImageResource(R.drawable.pay_erweima_empty);
		}
	}

	/**
	 * 展示支付宝二维码
	 */
	private void showAlypayQr() {
		if (model == null) return;
		String url = model.order_erweima_url_alypay;
		if (StringUtil.isNotBlank(url)) {
			int width = 400;
			int height = 400;
			Resources resources = getResources();
			Bitmap decodeResource = BitmapFactory.decodeResource(resources, R.drawable.findperpay_alypay);
			alypayBitmap = QrCodeGenerator.createQrCode(url, width, height, decodeResource,"");
			if (alypayBitmap != null) {
				alypayErweimaView.setImageBitmap(alypayBitmap);
			} else {
				alypayErweimaView.setImageResource(R.drawable.pay_erweima_empty);
			}
		} else {
			alypayErweimaView.setImageResource(R.drawable.pay_erweima_empty);
		}
	}

	/**
	 * 展示缺少二维码时的提示
	 */
	private void showMissingQrHint() {
		if (model != null) {
			String weixinQrUrl = model.order_erweima_url_alypay;
			String alypayQrUrl = model.order_erweima_url_weixin;
			// The hint appears when either QR url is blank, so a single missing code is enough to
			// show it.
			if (StringUtil.isBlank(weixinQrUrl) || StringUtil.isBlank(alypayQrUrl)) {
				erweimaDesText.setText(getResources().getText(R.string.findperpay_erweima_no_url));
			}
		}
	}

	/**
	 * 分享订单
	 */
	private void shareOrder() {
		if (model != null) {
			// Sharing needs a non-blank share url; the dialog gets the title, url, description and
			// the app icon.
			if (!StringUtil.isBlank(model.order_shareurl)) {
				ShareDialog2 shareDialog = new ShareDialog2();
				String title = getResources().getText(R.string.findperpay_share_title).toString();
				String des = getResources().getText(R.string.findperpay_share_desc).toString();
				UMImage image = new UMImage(this, R.drawable.icon);
				ShareContent provider = new ShareContent(title, model.order_shareurl, des, image);
				shareDialog.show(this, provider);
			}
		}
	}
}
