package com.dranetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minobex.digitalpen.MinobexManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.chat.activity.MicroGuidanceConversationActivity;
import com.dranetra.chat.event.ForceUserOfflineEvent;
import com.dranetra.chat.event.PushTutorEvent;
import com.dranetra.chat.event.ReloadListEvent;
import com.dranetra.chat.event.UserLoginEvent;
import com.dranetra.chat.event.UserLogoutEvent;
import com.dranetra.chat.event.UserRegistSuccess;
import com.dranetra.fragments.DiscoveryFragment;
import com.dranetra.fragments.HomePageFragment;
import com.dranetra.fragments.HomeTeaFragment;
import com.dranetra.fragments.MyFragment;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.RongIMInitEvent;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.BaseRequest;
import unnamed.CheckStatusTask;
import unnamed.HomeUpdateCallback;
import unnamed.HomeCheckLoginRunnable;
import unnamed.HomeHandler;
import unnamed.HomeNoticeRefreshEvent;
import unnamed.HomeRmTokenCallback;
import unnamed.RongTokenTask;
import unnamed.IntConstants;
import unnamed.HomeAnimationRunnable;
import unnamed.AppLog;
import unnamed.LoginExpiredEvent;
import unnamed.HomeLoginCheckRunnable;
import unnamed.LogoutCompleteEvent;
import unnamed.RateAppHelper;
import unnamed.HomeDialogListener;
import unnamed.QuestionUnlookCountTask;
import unnamed.ResultCallback;
import unnamed.PreferenceStore;
import unnamed.ReconnectEvent;
import unnamed.HomeRongConnectCallback;
import unnamed.QuestionConfigTask;
import unnamed.StringUtil;
import unnamed.ThemeChangedEvent;
import unnamed.UnreadCountEvent;
import unnamed.HomeEventCallback;
import unnamed.HomeAskCallback;
import unnamed.HomeDownloadListener;
import unnamed.UserDataChangedEvent;
import unnamed.HomeRequestCallback;
import unnamed.UserManager;
import unnamed.UserTracker;

public class HomeActivity extends BaseActivity implements ResultCallback, View.OnClickListener {

	ImageView leftButton;
	TextView titleView;
	private LinearLayout topBar;
	public UpdateResponse updateResponse;
	Dialog forceUpdateDialog;
	Dialog downloadDialog;
	public TextView downloadPercentView;
	private TextView updateContentView, updateVersionView, updateTipView;
	private Button updateOkButton, updateExitButton;
	private FrameLayout homePageContainer;
	private FrameLayout studyContainer;
	private FrameLayout teaContainer;
	private FrameLayout discoveryContainer;
	private FrameLayout myContainer;
	private RelativeLayout homeTab;
	private RelativeLayout studyTab;
	private RelativeLayout teaTab;
	private RelativeLayout discoveryTab;
	private RelativeLayout myTab;
	private ImageView homeIcon;
	private TextView homeLabel;
	private TextView homeNoticeView;
	private ImageView studyIcon;
	private TextView studyLabel;
	private ImageView teaIcon;
	private TextView teaLabel;
	private ImageView discoveryIcon;
	private TextView discoveryLabel;
	private TextView messageNoticeView;
	private ImageView myIcon;
	private TextView myLabel;
	private TextView myNoticeView;
	private HomePageFragment homeFragment;
	private HomeTeaFragment teaFragment;
	private DiscoveryFragment discoveryFragment;
	private Fragment myFragment;
	private int currentTabIndex;

	public static void markGoToMarginShown() {
		PreferenceStore.putBooleanPref("SP_HAS_SHOW_GOTOMARGET", true);
	}

	Handler handler = new HomeHandler(this);

	public List<String> userIds = new ArrayList<String>();

	private void handleCameraSearchIntent(Intent intent) {
		if (intent != null && intent.getBooleanExtra("camera_search", false)) {
			Intent newIntent = new Intent("dranetra.action.camera.student");
			newIntent.putExtra("return_action", "dranetra.action.search");
			newIntent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));
			startActivity(newIntent);
		}
	}

	private void updateFragments(FragmentTransaction transaction) {
		if (discoveryFragment != null) {
		}
		if (myFragment != null) {
		}
	}

	private void bindUpdateDialogViews(View view) {
		updateContentView = (TextView) view.findViewById(R.id.update_content);
		updateVersionView = (TextView) view.findViewById(R.id.update_version);
		updateTipView = (TextView) view.findViewById(R.id.update_tip);
		updateOkButton = (Button) view.findViewById(R.id.bt_id_ok);
		updateExitButton = (Button) view.findViewById(R.id.bt_id_exit);
		updateOkButton.setOnClickListener(this);
		updateExitButton.setOnClickListener(this);
		updateContentView.setText(updateResponse.updateLog);
		String versionText = "最新版本：" + updateResponse.version;
		updateVersionView.setText(versionText);
		updateTipView.setText("注意：由于您的应用版本过低，必须升级后才能继续使用哦。");
	}

	public static void checkLoginAndConnectFor(HomeActivity ac) {
		ac.checkLoginAndConnect();
	}

	public static void connectRongImFor(HomeActivity ac, String token) {
		ac.connectRongIm(token);
	}

	private void connectRongIm(String token) {
		AppLog.logDebug("HomeActivity", "token: " + token);
		if (!TextUtils.isEmpty(token)) {
			RongIM.connect(token, new HomeRongConnectCallback(this));
		}
	}

	private void updateTitle(int tabIndex) {
		if (tabIndex == 0) {
			topBar.setVisibility(View.GONE);
		} else {
			topBar.setVisibility(View.VISIBLE);
		}
		switch (tabIndex) {
		case 0:
			titleView.setText("");
			break;
		case 1:
			titleView.setText(getResources().getString(R.string.study));
			break;
		case 2:
			titleView.setText(getResources().getString(R.string.home_teacher));
			break;
		case 3:
			titleView.setText(getResources().getString(R.string.home_discovery));
			break;
		case 4:
			titleView.setText(getResources().getString(R.string.home_my));
			break;
		default:
			break;
		}
	}

	public static boolean isUserInList(HomeActivity ac) {
		return ac.isCurrentUserInList();
	}

	private void requestConfig() {
		BaseRequest request = new HomeUpdateCallback(this, ApiConstants.upgradeVersionUrl);
		try {
			request.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestUserInfo() {
		CheckStatusTask request = new CheckStatusTask(this, ApiConstants.tokenUrl);
		request.setOnResponseListener(new HomeRequestCallback(this));
		request.request();
	}

	private void recordFirstStartTime() {
		if (PreferenceStore.getLongPref("SP_FIRST_STARTHOME_TIME") == 0) {
			PreferenceStore.putLongPref("SP_FIRST_STARTHOME_TIME", System.currentTimeMillis());
		}
	}

	private void initGoToMarginDialog() {
		AppLog.logDebug("HomeActivity", "initDialogGoToMarget");
		boolean hasShown = PreferenceStore.getBooleanPref("SP_HAS_SHOW_GOTOMARGET", false);
		if (hasShown) {
			return;
		}
		long firstStartHomeTime = PreferenceStore.getLongPref("SP_FIRST_STARTHOME_TIME");
		if (RateAppHelper.isYesterday(firstStartHomeTime)) {
			RateAppHelper.getInstance().showRateDialog(this);
			RateAppHelper.getInstance().setListener(new HomeDialogListener(this));
		}
	}

	private void checkLoginAndConnect() {
		final String token = PreferenceStore.getStringPref(ApiConstants.rmTokenKey);
		if (StringUtil.isNotEmpty(token)) {
			connectRongIm(token);
		} else {
			requestToken();
		}
	}

	private void updateBottomIcons() {
		int type = PreferenceStore.getIntPref("change_homepage_bground", 0);
		switch (type) {
		case 0: // 默认
			homeLabel.setText(R.string.home_homepage);
			homeIcon.setImageResource(R.drawable.home_selector_camear);
			studyIcon.setImageResource(R.drawable.home_selector_message);
			teaIcon.setImageResource(R.drawable.home_selector_teacher);
			discoveryIcon.setImageResource(R.drawable.home_selector_discovery);
			myIcon.setImageResource(R.drawable.home_selector_my);
			break;
		case 1:
			homeLabel.setText("拍照");
			homeIcon.setImageResource(R.drawable.home_selector_camear1);
			studyIcon.setImageResource(R.drawable.home_selector_message1);
			teaIcon.setImageResource(R.drawable.home_selector_teacher1);
			discoveryIcon.setImageResource(R.drawable.home_selector_discovery1);
			myIcon.setImageResource(R.drawable.home_selector_my1);
			break;
		}
	}

	private void requestToken() {
		RongTokenTask request = new RongTokenTask();
		request.setNameAndHeader(PreferenceStore.getStringPref(ApiConstants.nameKey), PreferenceStore.getStringPref(ApiConstants.headerThumbKey));
		request.setOnResponseListener(new HomeRmTokenCallback(this));
		request.request();
	}

	private boolean isCurrentUserInList() {
		if (userIds == null || userIds.size() == 0) {
			return false;
		}
		String currentUid = UserManager.getInstance().getUid();
		for (int i = 0; i < userIds.size(); i++) {
			if (currentUid.equals(userIds.get(i))) {
				return true;
			}
		}
		return false;
	}

	private void startUpdateDownload() {
		showDownloadDialog();
		UmengUpdateAgent.setDownloadListener(new HomeDownloadListener(this));
		UmengUpdateAgent.startDownload(this, updateResponse);
	}

	private void bindTabClicks() {
		homeTab.setOnClickListener(this);
		teaTab.setOnClickListener(this);
		discoveryTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
		studyTab.setOnClickListener(this);
	}

	private void initStartupState() {
		recordFirstStartTime();
		initGoToMarginDialog();
	}

	private void requestNotice() {
		QuestionUnlookCountTask requestNotice = new QuestionUnlookCountTask();
		requestNotice.setOnResponseListener(this);
		requestNotice.request();
	}

	private void refreshHomeNotice() {
		try {
			// 登陆了才请求消息
			String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
			if (StringUtil.isNotEmpty(uid)) {
				QuestionUnlookCountTask request = new QuestionUnlookCountTask();
				request.setOnResponseListener(this);
				request.setAction(2);
				request.request();
			} else {
				homeNoticeView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestUnreadStatus() {
		HomeEventCallback request = new HomeEventCallback(this);
		request.request();
	}

	private void resetTabStyles() {
		homePageContainer.setVisibility(View.GONE);
		teaContainer.setVisibility(View.GONE);
		discoveryContainer.setVisibility(View.GONE);
		myContainer.setVisibility(View.GONE);
		studyContainer.setVisibility(View.GONE);
		homeIcon.setImageResource(R.drawable.home_camera_nor);
		homeLabel.setTextColor(getResources().getColor(R.color.tv_color13));
		studyIcon.setImageResource(R.drawable.home_message_nor);
		studyLabel.setTextColor(getResources().getColor(R.color.tv_color13));
		teaIcon.setImageResource(R.drawable.home_tea_nor);
		teaLabel.setTextColor(getResources().getColor(R.color.tv_color13));
		discoveryIcon.setImageResource(R.drawable.home_discovery_nor);
		discoveryLabel.setTextColor(getResources().getColor(R.color.tv_color13));
		myIcon.setImageResource(R.drawable.home_my_nor);
		myLabel.setTextColor(getResources().getColor(R.color.tv_color13));
	}

	public void selectTab(int index) {
		updateTitle(index);
		currentTabIndex = index;
		resetTabStyles();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		updateFragments(transaction);
		updateBottomIcons();
		int type = PreferenceStore.getIntPref("change_homepage_bground", 0);
		switch (index) {
		case 0:
			homePageContainer.setVisibility(View.VISIBLE);
			if (type == 0) {
				homeIcon.setImageResource(R.drawable.home_camera_pre);
				homeLabel.setTextColor(getResources().getColor(R.color.home_bottom_text));
			} else if (type == 1) {
				homeIcon.setImageResource(R.drawable.home_camera1_pre);
				homeLabel.setTextColor(getResources().getColor(R.color.home_bottom_text1));
			}
			if (homeFragment == null) {
				homeFragment = new HomePageFragment();
				transaction.add(R.id.fm_homepage, homeFragment);
			}
			MobclickAgent.onEvent(this, "undertab_home");
			break;
		case 1:
			studyContainer.setVisibility(View.VISIBLE);
			if (type == 0) {
				studyIcon.setImageResource(R.drawable.home_message_pre);
				studyLabel.setTextColor(getResources().getColor(R.color.home_bottom_text));
			} else if (type == 1) {
				studyIcon.setImageResource(R.drawable.home_message1_pre);
				studyLabel.setTextColor(getResources().getColor(R.color.home_bottom_text1));
			}
			if (!StringUtil.isEmpty(PreferenceStore.getStringPref(ApiConstants.uidKey))) {
				EventBus.getDefault().post(new ReloadListEvent());
			}
			break;
		case 2:
			teaContainer.setVisibility(View.VISIBLE);
			if (type == 0) {
				teaIcon.setImageResource(R.drawable.home_tea_pre);
				teaLabel.setTextColor(getResources().getColor(R.color.home_bottom_text));
			} else if (type == 1) {
				teaIcon.setImageResource(R.drawable.home_tea1_pre);
				teaLabel.setTextColor(getResources().getColor(R.color.home_bottom_text1));
			}
			if (teaFragment == null) {
				teaFragment = new HomeTeaFragment();
				transaction.add(R.id.fm_tea, teaFragment);
			}
			MobclickAgent.onEvent(this, "undertab_teacher");
			break;
		case 3:
			discoveryContainer.setVisibility(View.VISIBLE);
			if (type == 0) {
				discoveryIcon.setImageResource(R.drawable.home_discovery_pre);
				discoveryLabel.setTextColor(getResources().getColor(R.color.home_bottom_text));
			} else if (type == 1) {
				discoveryIcon.setImageResource(R.drawable.home_discovery1_pre);
				discoveryLabel.setTextColor(getResources().getColor(R.color.home_bottom_text1));
			}

			if (discoveryFragment == null) {
				discoveryFragment = new DiscoveryFragment();
				transaction.add(R.id.fm_discovery, discoveryFragment);
			}
			break;
		case 4:
			myContainer.setVisibility(View.VISIBLE);
			if (type == 0) {
				myIcon.setImageResource(R.drawable.home_my_pre);
				myLabel.setTextColor(getResources().getColor(R.color.home_bottom_text));
			} else if (type == 1) {
				myIcon.setImageResource(R.drawable.home_my1_pre);
				myLabel.setTextColor(getResources().getColor(R.color.home_bottom_text1));
			}
			if (myFragment == null) {
				myFragment = new MyFragment();
				transaction.add(R.id.fm_my, myFragment);
			}
			MobclickAgent.onEvent(this, "undertab_mine");
			break;
		default:
			break;
		}

		transaction.commitAllowingStateLoss();
	}

	public void showForceUpdateDialog() {
		forceUpdateDialog = new Dialog(this, R.style.NoTittleDialog);
		View updateView = getLayoutInflater().inflate(R.layout.force_update_dialog, null);
		bindUpdateDialogViews(updateView);
		forceUpdateDialog.setContentView(updateView);
		forceUpdateDialog.setCancelable(false);
		forceUpdateDialog.show();
	}

	public void dismissForceUpdateDialog() {
		try {
			if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
				forceUpdateDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDownloadDialog() {
		downloadDialog = new Dialog(this, R.style.NoTittleDialog);
		View updateView = getLayoutInflater().inflate(R.layout.download_dialog, null);
		ImageView iv = (ImageView) updateView.findViewById(R.id.iv_loading);
		iv.post(new HomeAnimationRunnable(this, iv));
		downloadPercentView = (TextView) updateView.findViewById(R.id.tv_id_percent);
		downloadDialog.setContentView(updateView);
		downloadDialog.setCancelable(false);
		downloadDialog.show();
	}

	public void dismissDownloadDialog() {
		try {
			if (downloadDialog != null && downloadDialog.isShowing()) {
				downloadDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initViews() {
		View v = getLayoutInflater().inflate(R.layout.activity_home, null);
		setContentView(v);
		if (v != null) {

			topBar = (LinearLayout) v.findViewById(R.id.ll_top_common);
			leftButton = (ImageView) v.findViewById(R.id.bt_left);
			leftButton.setVisibility(View.INVISIBLE);
			v.findViewById(R.id.img_left).setVisibility(View.INVISIBLE);
			titleView = (TextView) v.findViewById(R.id.tv_title);

			homePageContainer = (FrameLayout) v.findViewById(R.id.fm_homepage);
			studyContainer = (FrameLayout) v.findViewById(R.id.fm_study);
			teaContainer = (FrameLayout) v.findViewById(R.id.fm_tea);
			discoveryContainer = (FrameLayout) v.findViewById(R.id.fm_discovery);
			myContainer = (FrameLayout) v.findViewById(R.id.fm_my);

			homeTab = (RelativeLayout) v.findViewById(R.id.rl_homepage);
			studyTab = (RelativeLayout) v.findViewById(R.id.rl_study);
			teaTab = (RelativeLayout) v.findViewById(R.id.rl_tea);
			discoveryTab = (RelativeLayout) v.findViewById(R.id.rl_discovery);
			myTab = (RelativeLayout) v.findViewById(R.id.rl_my);

			homeIcon = (ImageView) v.findViewById(R.id.iv_homepage);
			homeLabel = (TextView) v.findViewById(R.id.tv_homepage);
			homeNoticeView = (TextView) v.findViewById(R.id.tv_homepage_notice);

			studyIcon = (ImageView) v.findViewById(R.id.iv_study);
			studyLabel = (TextView) v.findViewById(R.id.tv_study);

			teaIcon = (ImageView) v.findViewById(R.id.iv_tea);
			teaLabel = (TextView) v.findViewById(R.id.tv_tea);

			discoveryIcon = (ImageView) v.findViewById(R.id.iv_message);
			discoveryLabel = (TextView) v.findViewById(R.id.tv_message);
			messageNoticeView = (TextView) v.findViewById(R.id.tv_message_notice);

			myIcon = (ImageView) v.findViewById(R.id.iv_my);
			myLabel = (TextView) v.findViewById(R.id.tv_my);
			myNoticeView = (TextView) v.findViewById(R.id.tv_my_notice);

			loadUnreadCount();
			
			requestUnreadStatus();
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	void loadUnreadCount() {
		if (UserManager.getInstance().isLogin()) {
			HomeAskCallback request = new HomeAskCallback(this, "");
			request.request();
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	private long lastBackPressTime = 0L;

	public void handleBackPress() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
			return;
		}
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().disconnect(true);
		}
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == updateOkButton) {
			startUpdateDownload();
			dismissForceUpdateDialog();
		} else if (v == updateExitButton) {
			finish();
		}

		switch (v.getId()) {
		case R.id.rl_homepage:
			if (currentTabIndex != 0) {
				selectTab(0);
				MobclickAgent.onEvent(this, "undertab_home");
			}

			break;
		case R.id.rl_study:
			if (currentTabIndex != 1) {
				selectTab(1);
				MobclickAgent.onEvent(this, "undertab_study");
			}
			break;
		case R.id.rl_tea:
			if (currentTabIndex != 2) {
				selectTab(2);
			}
			break;
		case R.id.rl_discovery:
			if (currentTabIndex != 3) {
				selectTab(3);
			}
			break;
		case R.id.rl_my:
			if (currentTabIndex != 4) {
				selectTab(4);

			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MinobexManager.getInstance().init(getApplicationContext());
		requestConfig();
		initViews();
		bindTabClicks();
		initStartupState();
		selectTab(0);
		String uid = PreferenceStore.getStringPref("uid");
		if (uid != null && uid.length() > 1) {
			requestUserInfo();
			UserManager.getInstance().setUid(uid);
			UserManager.getInstance().setLogin(true);
		}
		checkLoginAndConnect();
		QuestionConfigTask request = new QuestionConfigTask();
		request.request();
		
		EventBus.getDefault().register(this);
		UserTracker.getInstance().setUserId(PreferenceStore.getStringPref(ApiConstants.uidKey));
		handleCameraSearchIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onError(Exception e) {

	}

	public void onEventMainThread(ThemeChangedEvent event) {
		updateBottomIcons();
		selectTab(currentTabIndex);
	}

	public void onEventMainThread(UnreadCountEvent e) {
		messageNoticeView.setVisibility(e.count > 0 ? View.VISIBLE : View.GONE);
	}

	public void onEventMainThread(HomeNoticeRefreshEvent e) {
		requestUnreadStatus();
	}

	public void onEventMainThread(IntConstants e) {
		synchronized (e) {
			if (IntConstants.MODE_A > 0 || IntConstants.MODE_B > 0) {
				myNoticeView.setVisibility(View.VISIBLE);
			} else {
				myNoticeView.setVisibility(View.GONE);
			}
		}
	}

	public void onEventMainThread(RongIMInitEvent e) {
		checkLoginAndConnect();
	}

	public void onEventMainThread(ReconnectEvent e) {
		checkLoginAndConnect();
	}

	public void onEventMainThread(LoginExpiredEvent e) {
		getHandler().postDelayed(new HomeLoginCheckRunnable(this), 500);
		UserTracker.getInstance().setUserId("");
	}

	public void onEventMainThread(ForceUserOfflineEvent e) {
		getHandler().postDelayed(new HomeCheckLoginRunnable(this), 500);
		UserTracker.getInstance().setUserId("");
	}

	public void onEventMainThread(UserLoginEvent e) {
		requestToken();
		requestUserInfo();
		loadUnreadCount();
		requestUnreadStatus();
		EventBus.getDefault().post(new UserDataChangedEvent());
		UserTracker.getInstance().setUserId(PreferenceStore.getStringPref(ApiConstants.uidKey));
	}

	public void onEventMainThread(UserLogoutEvent e) {
		try {
			messageNoticeView.setVisibility(View.GONE);
			EventBus.getDefault().post(new HomeNoticeRefreshEvent());
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().logout();
			}
			EventBus.getDefault().post(new LogoutCompleteEvent());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	public void onEventMainThread(UserRegistSuccess e) {
		final String token = PreferenceStore.getStringPref(ApiConstants.rmTokenKey);
		if (StringUtil.isNotEmpty(token)) {
			connectRongIm(token);
		}
	}

	public void onEventMainThread(PushTutorEvent push) {
		// 打开一对一的聊天会话
		Message message = push.message;
		if (message != null && !TextUtils.isEmpty(message.getTargetId())) {
			MessageContent content = message.getContent();
			String tutorId = null;
			try {
				if (content instanceof TextMessage) {
					TextMessage textMessage = (TextMessage) content;
					String extra = textMessage.getExtra();
					String[] array = extra.split("_");
					tutorId = array[1];
				}

				if (content instanceof ImageMessage) {
					ImageMessage imageMessage = (ImageMessage) content;
					String extra = imageMessage.getExtra();
					String[] array = extra.split("_");
					tutorId = array[1];
				}

				if (content instanceof InformationNotificationMessage) {
					InformationNotificationMessage notificationMessage = (InformationNotificationMessage) content;
					String extra = notificationMessage.getExtra();
					String[] array = extra.split("_");
					tutorId = array[1];
				}

				if (content instanceof VoiceMessage) {
					VoiceMessage voiceMessage = (VoiceMessage) content;
					String extra = voiceMessage.getExtra();
					String[] array = extra.split("_");
					tutorId = array[1];
				}

				if (content instanceof RichContentMessage) {
					RichContentMessage richMessage = (RichContentMessage) content;
					String extra = richMessage.getExtra();
					String[] array = extra.split("_");
					tutorId = array[1];
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(tutorId)) {
				Intent intent = new Intent(this, MicroGuidanceConversationActivity.class);
				intent.putExtra("target_id", message.getTargetId());
				intent.putExtra("tutor_id", tutorId);
				startActivity(intent);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		int selectedIndex = intent.getIntExtra("INTENT_SELECT_TAB_INDEX", 0);
		selectTab(selectedIndex);
		super.onNewIntent(intent);
		handleCameraSearchIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		refreshHomeNotice();
		requestNotice();
	}

	@Override
	public <T> void onSuccess(T data, int identifier) {
		try {
			AppLog.logDebug("HomeActivity", "responseData:" + data);
			switch (identifier) {
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
