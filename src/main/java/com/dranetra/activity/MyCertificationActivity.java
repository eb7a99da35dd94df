/*
 * Shows a teacher's four certification items, fetched for the teacher id passed in the launch
 * intent. onCreate builds the views, wires the back button and then starts the request, with a
 * cancellable loading dialog up until onSuccess or onError dismisses it. On success each list
 * entry i fills row i: its texts, colors, icon and clickability all come from the entry's status.
 * A footer then reports how many of the entries are approved.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.MyCertificateModel;

import java.util.List;

import unnamed.CertStateRequest;
import unnamed.CertificationCancelListener;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.ResultCallback;
import unnamed.SafeUtils;
import unnamed.StringUtil;

/**
 * 我的认证页面
 */ 
public class MyCertificationActivity extends ActivityFrame implements ResultCallback {
	/**
	 * Null until onFinished starts the request; getCertRequest exposes it to code outside the
	 * class.
	 */
	private CertStateRequest certRequest;
	
	/* 实名认证 */
	private LinearLayout realNameLayout;
	private ImageView realNameIcon;
	private TextView realNameTitle;
	private TextView realNameDesc;
	
	/* 教师资质 */
	private LinearLayout teacherLayout;
	private ImageView teacherIcon;
	private TextView teacherTitle;
	private TextView teacherDesc;
	
	/* 学历认证 */
	private LinearLayout educationLayout;
	private ImageView educationIcon;
	private TextView educationTitle;
	private TextView educationDesc;
	
	/* 职称认证 */
	private LinearLayout titleLayout;
	private ImageView titleIcon;
	private TextView professionalTitleText;
	private TextView titleDesc;
	
	/* 认证项目总数 */
	private TextView completeCount;
	/**
	 * Made visible only when data arrives; bindData returns before touching it if the result is
	 * null.
	 */
	private LinearLayout rootLayout;
	
	/**
	 * Returns the current request, which is null if the request has not been started yet.
	 */
	public static CertStateRequest getCertRequest(
			MyCertificationActivity context) {
		return context.certRequest;
	}

	// cert_status 为3的项目计为已完成认证
	private int countCertified(List<MyCertificateModel> list) {
		// Counts entries whose status is approved; for statuses approved, waiting, approved and
		// rejected the result is 2. An exception from the list stops counting and returns the
		// count so far.
		int cnt = 0;
		try {
			for (int i = 0; i < list.size(); i++) {
				if (MyCertificateModel.STATUS_AUDIT_APPROVED == list.get(i).cert_status) {
					cnt++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cnt;
	}
	
	/**
	 * Rows 0 to 3 map to real-name, teacher, education and title icons; only the approved status
	 * gets the highlighted icon, every other status gets the plain one. Positions above 3 are
	 * ignored.
	 */
	private void updateIcons(int position, MyCertificateModel model) {
		switch (position) {
		case 0: {
			if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				realNameIcon.setImageResource(R.drawable.my_cert_realname_pre);
			} else {
				realNameIcon.setImageResource(R.drawable.my_cert_realname_nor);
			}
		}
			break;
		case 1: {
			if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				teacherIcon.setImageResource(R.drawable.my_cert_tea_pre);
			} else {
				teacherIcon.setImageResource(R.drawable.my_cert_tea_nor);
			}
		}
			break;
		case 2: {
			if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				educationIcon.setImageResource(R.drawable.my_cert_xueli_pre);
			} else {
				educationIcon.setImageResource(R.drawable.my_cert_xueli_nor);
			}
		}
			break;
		case 3: {
			if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				titleIcon.setImageResource(R.drawable.my_cert_zhicheng_pre);
			} else {
				titleIcon.setImageResource(R.drawable.my_cert_zhicheng_nor);
			}
		}
			break;
		}
	}

	/**
	 * Not applied, waiting and rejected all share the muted color pair, and approved gets the
	 * highlighted pair. A status outside these four leaves the row's previous colors unchanged.
	 */
	private void updateTextColors(int position, MyCertificateModel model) {
		switch (position) {
		case 0: {
			if (MyCertificateModel.STATUS_APPLY_NOT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_REJECT == model.cert_status) {
				realNameTitle.setTextColor(getResources().getColor(R.color.tv_color9));
				realNameDesc.setTextColor(getResources().getColor(R.color.tv_color13));
			} else if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				realNameTitle.setTextColor(getResources().getColor(R.color.title_bgcolor));
				realNameDesc.setTextColor(getResources().getColor(R.color.tv_color9));
			}
		}
			break;
		case 1: {
			if (MyCertificateModel.STATUS_APPLY_NOT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_REJECT == model.cert_status) {
				teacherTitle.setTextColor(getResources().getColor(R.color.tv_color9));
				teacherDesc.setTextColor(getResources().getColor(R.color.tv_color13));
			} else if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				teacherTitle.setTextColor(getResources().getColor(R.color.title_bgcolor));
				teacherDesc.setTextColor(getResources().getColor(R.color.tv_color9));
			}
		}
			break;
		case 2: {
			if (MyCertificateModel.STATUS_APPLY_NOT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_REJECT == model.cert_status) {
				educationTitle.setTextColor(getResources().getColor(R.color.tv_color9));
				educationDesc.setTextColor(getResources().getColor(R.color.tv_color13));
			} else if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				educationTitle.setTextColor(getResources().getColor(R.color.title_bgcolor));
				educationDesc.setTextColor(getResources().getColor(R.color.tv_color9));
			}
		}
			break;
		case 3: {
			if (MyCertificateModel.STATUS_APPLY_NOT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status
					|| MyCertificateModel.STATUS_AUDIT_REJECT == model.cert_status) {
				professionalTitleText.setTextColor(getResources().getColor(R.color.tv_color9));
				titleDesc.setTextColor(getResources().getColor(R.color.tv_color13));
			} else if (MyCertificateModel.STATUS_AUDIT_APPROVED == model.cert_status) {
				professionalTitleText.setTextColor(getResources().getColor(R.color.title_bgcolor));
				titleDesc.setTextColor(getResources().getColor(R.color.tv_color9));
			}
		}
			break;
		}
	}

	/**
	 * Only a waiting entry makes its row unclickable; every other status, including unknown ones,
	 * makes it clickable.
	 */
	private void updateClickable(int position, MyCertificateModel model) {
		switch (position) {
		case 0: {
			if (MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status) {
				realNameLayout.setClickable(false);
			} else {
				realNameLayout.setClickable(true);
			}
		}
			break;
		case 1: {
			if (MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status) {
				teacherLayout.setClickable(false);
			} else {
				teacherLayout.setClickable(true);
			}
		}
			break;
		case 2: {
			if (MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status) {
				educationLayout.setClickable(false);
			} else {
				educationLayout.setClickable(true);
			}
		}
			break;
		case 3: {
			if (MyCertificateModel.STATUS_AUDIT_WAIT == model.cert_status) {
				titleLayout.setClickable(false);
			} else {
				titleLayout.setClickable(true);
			}
		}
			break;
		}
	}

	/**
	 * Sets the row's name and status description through SafeUtils.setTextSafe, using the same
	 * position-to-row mapping as the other update methods.
	 */
	private void bindTexts(int position, MyCertificateModel model) {
		switch (position) {
		case 0: {
			SafeUtils.setTextSafe(realNameTitle, model.cert_name);
			SafeUtils.setTextSafe(realNameDesc, model.cert_status_desc);
		}
			break;
		case 1: {
			SafeUtils.setTextSafe(teacherTitle, model.cert_name);
			SafeUtils.setTextSafe(teacherDesc, model.cert_status_desc);
		}
			break;
		case 2: {
			SafeUtils.setTextSafe(educationTitle, model.cert_name);
			SafeUtils.setTextSafe(educationDesc, model.cert_status_desc);
		}
			break;
		case 3: {
			SafeUtils.setTextSafe(professionalTitleText, model.cert_name);
			SafeUtils.setTextSafe(titleDesc, model.cert_status_desc);
		}
			break;
		}
	}

	/**
	 * The callback delivers an untyped result, so it is cast to a list of certificate models here;
	 * a wrong type fails in this method and is caught by onSuccess.
	 */
	private <T> void bindData(T data) {
		if (null == data) {
			return;
		}
		
		rootLayout.setVisibility(View.VISIBLE);
		List<MyCertificateModel> list = (List<MyCertificateModel>) data;
		// List order decides which row an entry fills, so the server must return the four items in
		// the row order above; entries beyond the fourth are skipped but still counted in the
		// footer.
		for (int i = 0; i < list.size(); i++) {
			MyCertificateModel model = list.get(i);
			bindTexts(i, model);
			updateTextColors(i, model);
			updateIcons(i, model);
			updateClickable(i, model);
		}
		
		// Footer reads as the count of approved items, e.g. two approved entries give
		// "此老师已完成2项认证".
		SafeUtils.setTextSafe(completeCount, "此老师已完成"
				+ countCertified(list) + "项认证");
		completeCount.setVisibility(View.VISIBLE);
	}

	/**
	 * A blank teacher id launches nothing; the id travels as the "t_id" extra that onFinished
	 * reads.
	 */
	public static void start(Activity context, String teacherId) {
		try {
			if (StringUtil.isNotBlank(teacherId)) {
				Intent intent = new Intent(context, MyCertificationActivity.class);
				intent.putExtra("t_id", teacherId);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks views up through the activity rather than the passed view, so it only works after
	 * setFrameContent has attached the layout.
	 */
	private void bindViews(View view) {
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		realNameLayout = (LinearLayout) findViewById(R.id.ll_realname);
		realNameIcon = (ImageView) findViewById(R.id.iv_realname);
		realNameTitle = (TextView) findViewById(R.id.tv_realname);
		realNameDesc = (TextView) findViewById(R.id.tv_realname_desc);
		
		teacherLayout = (LinearLayout) findViewById(R.id.ll_tea);
		teacherIcon = (ImageView) findViewById(R.id.iv_tea);
		teacherTitle = (TextView) findViewById(R.id.tv_tea);
		teacherDesc = (TextView) findViewById(R.id.tv_tea_desc);
		
		educationLayout = (LinearLayout) findViewById(R.id.ll_xueli);
		educationIcon = (ImageView) findViewById(R.id.iv_xueli);
		educationTitle = (TextView) findViewById(R.id.tv_xueli);
		educationDesc = (TextView) findViewById(R.id.tv_xueli_desc);
		
		titleLayout = (LinearLayout) findViewById(R.id.ll_zhicheng);
		titleIcon = (ImageView) findViewById(R.id.iv_zhicheng);
		professionalTitleText = (TextView) findViewById(R.id.tv_zhicheng);
		titleDesc = (TextView) findViewById(R.id.tv_zhicheng_desc);
		
		completeCount = (TextView) findViewById(R.id.tv_complete_count);
	}

	/**
	 * 认证状态
	 */
	private void onFinished() {
		// Starts the certification-state request: action 1 is the value onSuccess later matches to
		// bind the data. The loading dialog is shown before request() so it is already up when the
		// response arrives.
		certRequest = new CertStateRequest();
		certRequest.setAction(1);
		certRequest.setTeacherId(SafeUtils.getStringExtraSafe(getIntent(), "t_id"));
		certRequest.setOnResponseListener(this);
		DialogManager.getInstance().showWithCancelListener(this, new CertificationCancelListener(this));
		certRequest.request();
	}

	/**
	 * Runs onLoadData only when the layout inflated, so the title bar is set up after the content
	 * is attached.
	 */
	public void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_my_certification, null);
		
		if (null != view) {
			setFrameContent(view);
			bindViews(view);
			onLoadData();
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * Kept as a separate step so onCreate can start loading after the views and listeners are
	 * ready.
	 */
	@Override
	void onInitData() {
		onFinished();
	}

	@Override
	public void onLoadData() {
		// Hides the right title button, since this screen has no secondary action.
		titleText.setText(getString(R.string.my_cert_title));
		leftButton.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only the back button gets a listener here; the certification rows get none in this class.
	 */
	void bindViews() {
		leftButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other click is ignored.
		switch (v.getId()) {
		case R.id.bt_left: {
			finish();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
	    // Order matters: views first, then the back listener, then the request, whose callbacks
	    // write to the views. Any exception during setup is caught and printed.
	    try {
			initViews();
			bindViews();
			onInitData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(Exception e) {
		// Only the loading dialog is dismissed; the content stays in whatever state it had before
		// the failure.
		ErrorMessages.showNetworkBusy();
		DialogManager.getInstance().dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCertificationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCertificationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public <T> void onSuccess(T data, int requestType) {
		// Dismisses the loading dialog before binding so it closes even if binding throws; results
		// for other request types are ignored.
		try {
			DialogManager.getInstance().dismiss();
			
			switch (requestType) {
				case 1: {
					bindData(data);
					break;
				}
				
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
