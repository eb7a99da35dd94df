/*
 * Builds a tutoring request from either one photo or up to 100 characters of text, plus a grade
 * and a subject, and sends it. onCreate reads the preset text, image path and way from the intent,
 * deletes the cached "tutor_image_name.jpg", registers with EventBus, builds the views and shows
 * the first-use tips dialog. setupViews fills the charge hint and subject names from
 * TutorConfigModel, or shows a progress dialog and requests the config when the hint is missing.
 * The three show methods each leave exactly one of the choice, image and text layouts visible. The
 * public static helpers give the separate callback and listener classes access to private fields
 * such as imageFilePath and contentText, and to the dialogs.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.chat.event.ForceUserOfflineEvent;
import unnamed.CommonUtil;
import com.dranetra.model.TutorConfigModel;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ActivitiesManager;
import unnamed.ActivityDialogManager;
import unnamed.ApiConstants;
import unnamed.BitmapFileLoader;
import unnamed.PreferenceStore;
import unnamed.GradeSelector;
import unnamed.SafeUtils;
import unnamed.ImageCacheManager;
import unnamed.DialogManager;
import unnamed.NoResultText;
import unnamed.TutorCancelClickListener;
import unnamed.TutorPublishConfigCallback;
import unnamed.TutorDismissListener;
import unnamed.TutorPublishGradeListener;
import unnamed.TutorPublishImageListener;
import unnamed.TutorPhotoPublishTask;
import unnamed.TutorPublishCallback;
import unnamed.TutorPhotoPublishCallback;
import unnamed.TutorRechargeClickListener;
import unnamed.TutorSendClickListener;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class TutorPublishActivity extends BaseActivity implements OnClickListener {
	public static String INTENT_TUTOR_PUBLISH_DIALOG_KEY = "INTENT_TUTOR_PUBLISH_DIALOG";

	private View inputMethodsLayout;// 输入方式选择（拍照/输文字）
	private TextView takePhotosView;
	private TextView wordsView;

	private View imageInputLayout;// 图片内容
	private ImageView publishImageView;
	private View publishImageDeleteView;

	private View contentInputLayout;// 文字内容
	private EditText contentEdit;
	private View contentDeleteView;

	private TextView chargingTipsView;
	private TextView gradeSelectView;

	private RadioGroup subjectRadioGroup;

	private GradeSelector gradePopup;
	/**
	 * Photo path for the request; null or empty means no photo, and submit then needs text. After
	 * a bitmap is cached under "tutor_image_name.jpg", this holds the cached file's absolute path.
	 */
	private String imageFilePath;
	/**
	 * Set only by submitTutorRequest, already cut to 100 characters, and read back through
	 * getContentText.
	 */
	private String contentText;

	/**
	 * Taken from the "image_path" extra; a value containing "http" is treated as remote, anything
	 * else as a local file.
	 */
	private String presetImagePath;
	private String presetContent;
	/**
	 * The "way" extra, 0 when absent, passed unchanged to the publish task.
	 */
	private int publishWay;

	/**
	 * Recycled and cleared in onDestroy.
	 */
	private Bitmap pendingBitmap; // 从搜索结果页带来的图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutor_publish);

		if (getIntent() != null) {
			presetContent = getIntent().getStringExtra("content");
			publishWay = getIntent().getIntExtra("way", 0);
			presetImagePath = getIntent().getStringExtra("image_path");

			// 是否是从搜索结果页面过来的
			boolean isFromSearchResult = getIntent().getBooleanExtra("search_result_activity", false);
			if (isFromSearchResult) {
				// Loads the search-result image and writes it to the path from
				// NoResultText.getPhotoExtra; the bitmap is also kept for onActivityResult, which
				// writes it again to the camera result path.
				pendingBitmap = BitmapFileLoader.loadBitmap("file:///" + presetImagePath);
				ImageCacheManager.getInstance().saveBitmapToPath(NoResultText.getPhotoExtra(this), pendingBitmap);
			}
		}

		// 首先删除同名文件
		ImageCacheManager.getInstance().removeCachedFile("tutor_image_name.jpg");

		// Registration comes before any event can arrive and is undone in onDestroy;
		// onEventMainThread is the receiving method.
		EventBus.getDefault().register(this);
		setupViews();
		// Runs after setupViews, so the tips dialog opens over a fully built screen.
		showMicroguidanceTips();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The isRecycled check avoids recycling twice, and nulling the field stops later use of
		// the freed bitmap.
		if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
			pendingBitmap.recycle();
			pendingBitmap = null;
		}
	};

	/**
	 * EventBus calls this on the main thread when the user is forced offline. It closes any
	 * progress dialog and, unless the "login_ctivity_active" pref is true, shows the
	 * ActivityDialogManager dialog on the top activity rather than on this one.
	 */
	public void onEventMainThread(ForceUserOfflineEvent event) {
		DialogManager.getInstance().dismiss();
		boolean isLoginAcitivity = PreferenceStore.getBooleanPref("login_ctivity_active");
		if (!isLoginAcitivity) {
			ActivityDialogManager.getInstance().show(ActivitiesManager.getInstance().getTopActivity());
		}
	}

	@Override
	public void setupViews() {

		inputMethodsLayout = findViewById(R.id.rl_input_methods);
		takePhotosView = (TextView) findViewById(R.id.tv_take_photos);
		wordsView = (TextView) findViewById(R.id.tv_words);

		imageInputLayout = findViewById(R.id.rl_input_image);
		publishImageView = (ImageView) findViewById(R.id.img_publish);
		publishImageDeleteView = findViewById(R.id.img_publish_del);

		contentInputLayout = findViewById(R.id.rl_input_content);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		contentDeleteView = findViewById(R.id.img_content_del);

		chargingTipsView = (TextView) findViewById(R.id.tv_charging_tips);
		gradeSelectView = (TextView) findViewById(R.id.tv_grade_select);
		subjectRadioGroup = (RadioGroup) findViewById(R.id.radio_group);

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.tutor);

		TextView rightView = (TextView) findViewById(R.id.bt_right);
		rightView.setText(R.string.commit);

		findViewById(R.id.bt_left).setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		takePhotosView.setOnClickListener(this);
		wordsView.setOnClickListener(this);
		publishImageDeleteView.setOnClickListener(this);
		contentDeleteView.setOnClickListener(this);
		publishImageView.setOnClickListener(this);
		gradeSelectView.setOnClickListener(this);

		// 上一次选中的年级
		String pendingGrade = PreferenceStore.getStringPref("tutor_pub_grade");
		// The grade last chosen here wins over the profile grade. For example, an empty saved
		// grade and a profile grade of "Grade 3" show "Grade 3"; if both are empty, the layout's
		// own text stays.
		String userGrade = PreferenceStore.getStringPref(ApiConstants.gradeKey);

		if (!TextUtils.isEmpty(pendingGrade)) {
			gradeSelectView.setText(pendingGrade);
		} else if (!TextUtils.isEmpty(userGrade)) {
			gradeSelectView.setText(userGrade);
		}
		// The popup starts with whatever grade text the view now shows.
		createGradePopup(gradeSelectView.getText().toString());

		// When the config or its hint is missing, a progress dialog is shown while the config is
		// fetched. Otherwise the cached config is used, and only the first grade entry's subjects
		// label the radio buttons.
		if (TutorConfigModel.getInstance().tutorTxt == null || TextUtils.isEmpty(TutorConfigModel.getInstance().tutorTxt.credit_minute_hint)) {
			DialogManager.getInstance().show(this);
			new TutorPublishConfigCallback(this).request();
		} else {
			chargingTipsView.setText("" + TutorConfigModel.getInstance().tutorTxt.credit_minute_hint);
			if (TutorConfigModel.getInstance().gradeList != null && TutorConfigModel.getInstance().gradeList.size() > 0) {
				fillSubjectNames(TutorConfigModel.getInstance().gradeList.get(0).subjectList);
			}
		}

		// 结果页上报的文本或者图片内容
		loadPresetContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;

		case R.id.right_layout: {
			// Checks run in order: content, then grade and subject, then login. Each failure
			// returns before any request is made.
			String currentContent = contentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(imageFilePath) && TextUtils.isEmpty(currentContent)) {
				ToastUtil.showShortToast("请输入辅导内容");
				return;
			}

			String currentGrade = gradeSelectView.getText().toString().trim();
			String currentSubject = "";
			int childCount = subjectRadioGroup.getChildCount();
			// The first checked button gives the subject; if none is checked, the subject stays ""
			// and validation fails.
			for (int i = 0; i < childCount; i++) {
				RadioButton radioButton = (RadioButton) subjectRadioGroup.getChildAt(i);
				if (radioButton.isChecked()) {
					currentSubject = radioButton.getText().toString().trim();
					break;
				}
			}

			if (TextUtils.isEmpty(currentGrade) || TextUtils.isEmpty(currentSubject)) {
				ToastUtil.showShortToast(getString(R.string.please_select_grade_subject));
				return;
			}

			// A user who is not logged in is sent to login and must press submit again afterwards.
			if (!UserManager.getInstance().hasUid()) {
				startActivity(new Intent(this, RegisterLoginActivity.class));
				return;
			}

			DialogManager.getInstance().show(this);
			// Submission starts TutorPublishCallback instead of calling submitTutorRequest
			// directly.
			new TutorPublishCallback(this).request();
			MobclickAgent.onEvent(this, "microtutor_submit");
			break;
		}

		case R.id.tv_take_photos: {
			MobclickAgent.onEvent(this, "microtutor_takephoto");
			// 拍照
			Intent intent = new Intent("dranetra.action.camera.student");
			// 根据用户偏好选择是否出声
			intent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));
			intent.putExtra("Intent_Quset_Commit", "Intent_Quset_Commit");
			// Request code 1 sends the camera result to the first branch of onActivityResult.
			startActivityForResult(intent, 1);
			break;
		}

		case R.id.tv_words: {
			MobclickAgent.onEvent(this, "microtutor_word");
			showContentLayout();
			// Switching to text clears any earlier text; imageFilePath is not touched here.
			contentEdit.setText("");
			break;
		}

		case R.id.img_publish: {
			Intent intent = new Intent();
			intent.setClass(this, ImagBroswerActivity.class);
			intent.putExtra(ApiConstants.photoKey, imageFilePath);
			// Request code 2: the browser can return "Intent_photo_dele" to remove the photo.
			startActivityForResult(intent, 2);
			break;
		}

		case R.id.img_publish_del:
			showInputMethodsLayout();
			// Clearing the path makes the submit check treat the photo as absent.
			imageFilePath = null;
			break;

		case R.id.img_content_del:
			MobclickAgent.onEvent(this, "microtutor_wordcancel");
			showInputMethodsLayout();
			contentEdit.setText("");
			break;

		case R.id.tv_grade_select:
			// The popup is anchored at the bottom of R.id.main, and the arrow switches to its up
			// icon while the popup is open.
			gradePopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			Drawable drawable = getResources().getDrawable(R.drawable.tutor_grade_arrow_up);
			gradeSelectView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any exception in either branch is printed and not rethrown.
		try {
			if (requestCode == 1) {
				if (data != null && data.getExtras() != null) {
					// This first takes the raw camera path. It is replaced by the cached copy's
					// path only if the file exists, the bitmap loads and the cache returns a file.
					imageFilePath = data.getExtras().getString(ApiConstants.photoKey);

					if (SafeUtils.isExistingFile(imageFilePath)) {
						Bitmap bitmap = BitmapFileLoader.loadBitmap("file:///" + imageFilePath);
						if (bitmap != null) {
							publishImageView.setImageBitmap(bitmap);
							showImageLayout();

							ImageCacheManager.getInstance().cacheBitmap("tutor_image_name.jpg", bitmap);
							if (ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg") != null) {
								imageFilePath = ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg").getAbsolutePath();
							}
						}

						// When the screen came from search results, the kept bitmap is written to
						// the path the camera returned.
						if (pendingBitmap != null) {
							String imagePath = data.getExtras().getString(ApiConstants.photoKey);
							ImageCacheManager.getInstance().saveBitmapToPath(imagePath, pendingBitmap);
						}
					}
				}
			} else if (requestCode == 2) {
				if (data != null && data.getExtras() != null) {
					// The flag is false when absent, so the photo is kept unless the browser
					// explicitly deletes it.
					boolean hasSetPhotoDele = data.getExtras().getBoolean("Intent_photo_dele");
					if (hasSetPhotoDele) {
						showInputMethodsLayout();
						imageFilePath = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showInputMethodsLayout() {
		inputMethodsLayout.setVisibility(View.VISIBLE);
		imageInputLayout.setVisibility(View.GONE);
		contentInputLayout.setVisibility(View.GONE);
	}

	private void showImageLayout() {
		inputMethodsLayout.setVisibility(View.GONE);
		imageInputLayout.setVisibility(View.VISIBLE);
		contentInputLayout.setVisibility(View.GONE);
	}

	private void showContentLayout() {
		inputMethodsLayout.setVisibility(View.GONE);
		imageInputLayout.setVisibility(View.GONE);
		contentInputLayout.setVisibility(View.VISIBLE);
	}

	private void createGradePopup(String selectGrade) {
		gradePopup = new GradeSelector(this, selectGrade, new TutorPublishGradeListener(this));
	}

	/**
	 * Labels the radio buttons in order and stops at whichever runs out first. For example, with 5
	 * buttons and 3 subjects, buttons 0–2 are relabelled and 3–4 keep their text; a null or empty
	 * list changes nothing.
	 */
	private void fillSubjectNames(List<TutorConfigModel.TutorSubject> subjectList) {
		if (subjectList == null || subjectList.size() == 0) {
			return;
		}

		int childCount = subjectRadioGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (i == subjectList.size()) {
				return;
			}

			TutorConfigModel.TutorSubject subject = subjectList.get(i);
			RadioButton radioButton = (RadioButton) subjectRadioGroup.getChildAt(i);
			radioButton.setText(subject.name);
		}
	}

	/**
	 * Reached through submitTutor. It reads the grade and subject the same way onClick does, but
	 * does no validation of its own.
	 */
	private void submitTutorRequest() {
		contentText = contentEdit.getText().toString().trim();
		String currentGrade = gradeSelectView.getText().toString().trim();
		String currentSubject = "";
		int childCount = subjectRadioGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			RadioButton radioButton = (RadioButton) subjectRadioGroup.getChildAt(i);
			if (radioButton.isChecked()) {
				currentSubject = radioButton.getText().toString().trim();
				break;
			}
		}

		DialogManager.getInstance().show(this);

		// The task is built with the grade and then also given every field explicitly, including
		// the unchanged publishWay.
		TutorPhotoPublishTask task = new TutorPhotoPublishCallback(this, currentGrade);
		// Text longer than 100 characters is cut to its first 100. The field keeps the cut text
		// for getContentText.
		if (contentText.length() > 100) {
			contentText = contentText.substring(0, 100);
		}
		task.setContent(contentText);
		task.setGrade(currentGrade);
		task.setSubject(currentSubject);
		task.setPhotoPath(imageFilePath);
		task.setWay(publishWay);
		task.request();
	}

	private void showMicroguidanceTips() {
		boolean userGuidance = PreferenceStore.getBooleanPref("first_use_microguidance");
		// The flag is saved before the dialog is built, so the tips appear only on the first visit
		// however the dialog is closed.
		if (!userGuidance) {
			PreferenceStore.putBooleanPref("first_use_microguidance", true);

			// 此处满足首次使用
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			// show() comes before window.setContentView so that AlertDialog's own layout setup,
			// which runs on first show, does not replace the custom view. The other two dialogs
			// use the same order.
			alertDialog.show();
			Window window = alertDialog.getWindow();

			LayoutParams lp = window.getAttributes();
			lp.width = getDialogWidth();
			lp.height = LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);

			View view = LayoutInflater.from(this).inflate(R.layout.dialog_firt_come_microguidance_tips, null);
			window.setContentView(view);

			// Outside taps do nothing; setCancelable is left unchanged, so back can still close
			// it, and btn_experience closes it through TutorDismissListener.
			alertDialog.setCanceledOnTouchOutside(false);
			view.findViewById(R.id.btn_experience).setOnClickListener(new TutorDismissListener(this, alertDialog));
		}
	}

	/**
	 * Width is the smaller screen side minus 40dp on each side. If dipToPx(40) gives 120, a
	 * 1080×1920 screen yields 1080 - 240 = 840.
	 */
	private int getDialogWidth() {
		int width = CommonUtil.getScreenWidth(this);
		int height = CommonUtil.getScreenHeight(this);
		if (width > height) {
			width = height - CommonUtil.dipToPx(this, 40) * 2;
		} else {
			width = width - CommonUtil.dipToPx(this, 40) * 2;
		}
		return width;
	}

	private void loadPresetContent() {
		// A preset image takes precedence; preset text is used only when there is no image path.
		if (!TextUtils.isEmpty(presetImagePath)) {
			if (!presetImagePath.contains("http")) {
				// A local image goes through the same load-and-cache steps as a camera result.
				Bitmap bitmap = BitmapFileLoader.loadBitmap("file:///" + presetImagePath);
				if (bitmap != null) {
					publishImageView.setImageBitmap(bitmap);
					showImageLayout();

					ImageCacheManager.getInstance().cacheBitmap("tutor_image_name.jpg", bitmap);
					if (ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg") != null) {
						imageFilePath = ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg").getAbsolutePath();
					}
				}
			} else {
				// A remote image loads asynchronously, and its result is handled by
				// TutorPublishImageListener.
				ImageLoader.getInstance().loadImage(presetImagePath, new TutorPublishImageListener(this));
			}
		} else if (!TextUtils.isEmpty(presetContent)) {
			showContentLayout();

			// Cut to 100 characters, the same limit applied on submit.
			contentEdit.setText(presetContent.length() > 100 ? presetContent.substring(0, 100) : presetContent);
			CharSequence charSequence = contentEdit.getText();
			// Moves the caret to the end of the preset text.
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
		}
	}

	private void showSendConfirmDialog(String content) {
		// Empty content shows no dialog.
		if (!TextUtils.isEmpty(content)) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.show();
			Window window = alertDialog.getWindow();

			LayoutParams lp = window.getAttributes();
			lp.width = getDialogWidth();
			lp.height = LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);

			View view = LayoutInflater.from(this).inflate(R.layout.dialog_tutor_send, null);
			window.setContentView(view);

			alertDialog.setCanceledOnTouchOutside(false);
			// Neither back nor outside taps close it; only the cancel and send listeners handle
			// the dialog.
			alertDialog.setCancelable(false);
			// Turns the server's red tags into a colored font for Html.fromHtml. For example,
			// "cost <red>5</red>" becomes "cost <font color=#03b2eb>5</font>".
			String resultContent = content.replace("<red>", "<font color=#03b2eb>").replace("</red>", "</font>");
			TextView contentView = (TextView) view.findViewById(R.id.tv_content);
			contentView.setText(Html.fromHtml(resultContent));

			View cancelTv = view.findViewById(R.id.btn_cancel);
			View commitTv = view.findViewById(R.id.btn_send);
			cancelTv.setOnClickListener(new TutorCancelClickListener(this, alertDialog));
			commitTv.setOnClickListener(new TutorSendClickListener(this, alertDialog));
		}
	}

	private void showRechargeDialog(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();

		LayoutParams lp = window.getAttributes();
		lp.width = getDialogWidth();
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_default1, null);
		window.setContentView(view);

		alertDialog.setCanceledOnTouchOutside(false);
		TextView messageTextView = (TextView) view.findViewById(R.id.tv_content);
		TextView positiveTextView = (TextView) view.findViewById(R.id.tv_submit);

		// Falls back to the built-in low-balance text when the message is null or empty.
		messageTextView.setText(TextUtils.isEmpty(message) ? "账户余额不足,请尽快充值" : message);
		positiveTextView.setText("充值");

		// Only the submit button gets a listener, which passes the dialog to
		// TutorRechargeClickListener.
		view.findViewById(R.id.tv_submit).setOnClickListener(new TutorRechargeClickListener(this, alertDialog));
	}

	// 供外部回调类访问
	public static TextView getChargingTipsView(TutorPublishActivity activity) {
		return activity.chargingTipsView;
	}

	public static void showSendConfirm(TutorPublishActivity activity, String content) {
		activity.showSendConfirmDialog(content);
	}

	public static void setSubjectNames(TutorPublishActivity activity, List subjectList) {
		activity.fillSubjectNames(subjectList);
	}

	public static ImageView getPublishImageView(TutorPublishActivity activity) {
		return activity.publishImageView;
	}

	public static void showRecharge(TutorPublishActivity activity, String message) {
		activity.showRechargeDialog(message);
	}

	/**
	 * Returns the value passed in, not the previous path.
	 */
	public static String setImageFilePath(TutorPublishActivity activity, String imageFilePath) {
		activity.imageFilePath = imageFilePath;
		return imageFilePath;
	}

	public static void switchToImageLayout(TutorPublishActivity activity) {
		activity.showImageLayout();
	}

	public static void submitTutor(TutorPublishActivity activity) {
		activity.submitTutorRequest();
	}

	public static String getContentText(TutorPublishActivity activity) {
		return activity.contentText;
	}

	public static String getImageFilePath(TutorPublishActivity activity) {
		return activity.imageFilePath;
	}

	public static TextView getGradeSelectView(TutorPublishActivity activity) {
		return activity.gradeSelectView;
	}

}
