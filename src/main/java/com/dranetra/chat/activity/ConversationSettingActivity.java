/*
 * Shows a chat partner's profile summary on a conversation settings screen and can open a refund
 * screen. onCreate reads the intent: the target user id comes from the data Uri's targetId
 * parameter, plus either the showPay flag with a topid or an isSystem flag. Each onResume shows
 * the loading dialog and fetches the user's base info through UserBaseInfoTask. The callback
 * dismisses the dialog and passes the TutorModel to processResult. processResult fills the views,
 * hides profile extras for system users, reveals the main container and pushes the name and
 * thumbnail to DemoContext.
 */
package com.dranetra.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.BaseActivity;
import com.dranetra.activity.RefundActivity;
import com.dranetra.chat.help.DemoContext;
import com.dranetra.model.TutorModel;

import unnamed.DialogManager;
import unnamed.ResultCallback;
import unnamed.RoundAvatarDisplayer;
import unnamed.StringUtil;
import unnamed.UserManager;
import unnamed.UserBaseInfoTask;

public class ConversationSettingActivity extends BaseActivity implements View.OnClickListener {

	ImageView mHeadImage;
	ImageView iv_sex;
	TextView tv_name;
	TextView tv_grade;
	LinearLayout ll_main_container;
	TextView tv_more_info1, tv_more_info2;
	RatingBar ratingbar;
	LinearLayout ll_middle;
	View divider;
	String userId;
	/**
	 * Read from the intent only when showPay is false; with showPay true it keeps this default, so
	 * the full profile is shown.
	 */
	Boolean isSystem = false;
	RelativeLayout rl_drawback;
	String headerImage;
	String headerThumb;

	/**
	 * Set only when showPay is true, otherwise it stays null; it is forwarded to RefundActivity.
	 */
	String topid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_de_ac_setting);
		initTitleView();
	}

	/**
	 * Relies on userId being set by initTitleView first; on error only the dialog is closed, so
	 * the main container stays hidden.
	 */
	private void requestData() {
		showDialog();

		UserBaseInfoTask task = new UserBaseInfoTask();
		task.setUserId(userId);
		task.setOnResponseListener(new ResultCallback() {
			@Override
			public <T> void onSuccess(T result, int tag) {
				dismissDialog();
				// The result is cast without a check, so the task must deliver a TutorModel.
				processResult((TutorModel) result);
			}

			@Override
			public void onError(Exception e) {
				dismissDialog();
			}
		});
		task.request();

	}

	protected void initTitleView() {
		ImageView mBack = (ImageView) findViewById(R.id.bt_left);
		mBack.setOnClickListener(this);
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		TextView mRightBt = (TextView) findViewById(R.id.bt_right);
		mRightBt.setVisibility(View.INVISIBLE);
		ImageView rightImageBt = (ImageView) findViewById(R.id.iv_right);
		rightImageBt.setVisibility(View.INVISIBLE);
		mTitle.setText("消息设置");

		mHeadImage = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_more_info1 = (TextView) findViewById(R.id.tv_more_info1);
		tv_more_info2 = (TextView) findViewById(R.id.tv_more_info2);
		divider = findViewById(R.id.devider);
		ll_middle = (LinearLayout) findViewById(R.id.ll_middle);
		mHeadImage.setOnClickListener(this);
		ll_main_container = (LinearLayout) findViewById(R.id.ll_main_container);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		// Kept hidden until processResult has data, so no empty card shows while loading or after
		// a failure.
		ll_main_container.setVisibility(View.GONE);
		rl_drawback = (RelativeLayout) findViewById(R.id.rl_drawback);
		rl_drawback.setOnClickListener(this);
		if (getIntent().getBooleanExtra("showPay", false)) {
			rl_drawback.setVisibility(View.VISIBLE);
			topid = getIntent().getStringExtra("topid");
		} else {
			rl_drawback.setVisibility(View.GONE);
			isSystem = getIntent().getBooleanExtra("isSystem", false);
		}
		// The launching intent must carry a data Uri, or this line throws during onCreate.
		userId = getIntent().getData().getQueryParameter("targetId");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bt_left:
			onBackPressed();
			break;
		case R.id.rl_drawback:
			intent = new Intent(ConversationSettingActivity.this,RefundActivity.class);
			intent.putExtra("topid", topid);
			startActivity(intent);
			// Finishing removes this screen, so going back from the refund screen skips it.
			finish();
			break;
		default:
			break;
		}

	}

	private void setupStar(float star) {
		try {
			ratingbar.setRating(star);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void processResult(TutorModel model) {

		headerImage = model.getHeader();
		headerThumb = model.getHeader_thumb();

		try {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_tea_default).showImageOnFail(R.drawable.head_tea_default).showImageOnLoading(R.drawable.head_tea_default).displayer(new RoundAvatarDisplayer(0)).build();
			ImageLoader.getInstance().displayImage(model.getHeader(), mHeadImage, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String name = model.getName();
		// A name equal to the text null in any letter case, such as NULL, is shown as empty.
		if (name.toLowerCase().equals("null"))
			name = "";
		tv_name.setText(name);

		if (!isSystem) {
			if (StringUtil.isNotBlank(model.getGrade())) {
				tv_grade.setText(model.getGrade());
			} else {
				tv_grade.setText("年级未知");
			}

			// Only UserManager.CODE_TWO gets the female icon. Null or any other value shows the male
			// icon.
			if (model.getGender() != null && model.getGender().equals(UserManager.CODE_TWO)) {
				iv_sex.setImageResource(R.drawable.sex_woman);
			} else {
				iv_sex.setImageResource(R.drawable.sex_man);
			}

			// Blank counts fall back to 0, so a blank fans count still yields a label ending in 0.
			String fansCnt = "0";
			if (StringUtil.isNotBlank(model.getFans_count())) {
				fansCnt = model.getFans_count();
			}
			String coursebuyCnt = "0";
			if (StringUtil.isNotBlank(model.getStu_count())) {
				coursebuyCnt = model.getStu_count();
			}

			tv_more_info1.setText("粉丝 " + fansCnt);
			tv_more_info2.setText("辅导购买 " + coursebuyCnt);

			// A blank star value rates 0; otherwise the text is parsed, so 4.5 sets four and a
			// half stars.
			if (StringUtil.isNotBlank(model.getStar())) {
				setupStar(Float.parseFloat(model.getStar()));
			} else {
				setupStar(0);
			}
		} else {
			tv_grade.setVisibility(View.GONE);
			iv_sex.setVisibility(View.GONE);
			ll_middle.setVisibility(View.GONE);
			tv_more_info1.setVisibility(View.GONE);
			tv_more_info2.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		ll_main_container.setVisibility(View.VISIBLE);
		// Sends the raw model name, not the blanked one shown above.
		DemoContext.getInstance().updateUserHeadInfo(userId, model.getName(), model.getHeader_thumb());
	}

	final void dismissDialog() {
		DialogManager.getInstance().dismiss();
	}

	private void showDialog() {
		DialogManager.getInstance().show(ConversationSettingActivity.this);
	}

	@Override
	protected void onResume() {
		// The request repeats on every resume, so the profile reloads each time the screen
		// returns.
		DialogManager.getInstance().show(ConversationSettingActivity.this);
		requestData();
		super.onResume();
	}
}
