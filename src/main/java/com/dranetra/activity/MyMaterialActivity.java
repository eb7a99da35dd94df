/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, grade, school, signature,
 * password and bound phone, plus logout. onCreate registers with EventBus and then calls
 * initViews, which binds the views, sets the title and starts the profile load (onFinished) behind
 * a cancellable progress dialog. Row clicks in onClick open dialogs. Their listener classes call
 * back into this activity through the static accessors, such as updateMaterial or updateNickname,
 * to send changes. The avatar path chains activity results: request 1000 crops cropImageUri,
 * request 3000 crops the picked image, and the crop result under 2000 is scaled, shown and
 * uploaded.
 */
package com.dranetra.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.chat.event.UserLogoutEvent;
import com.dranetra.fragments.MyTeacherListFragment;
import com.dranetra.model.GradeSubjectInfo;
import com.dranetra.model.MyMaterialModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.KeyValue;
import unnamed.MyMaterialTask;
import unnamed.SaveMaterialTask;
import unnamed.LoadMaterialTask;
import unnamed.AppLog;
import unnamed.DeviceUtils2;
import unnamed.BitmapFileLoader;
import unnamed.DialogManager;
import unnamed.GradeSubjectFactory;
import unnamed.MyQuestionCache;
import unnamed.LocalPicStore;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.MaterialFieldUpdateCallback;
import unnamed.EditTextDoneListener;
import unnamed.NicknameCancelListener;
import unnamed.TextConfirmClickListener;
import unnamed.CharCountWatcher;
import unnamed.DialogCloseListener;
import unnamed.NonEmptyTextConfirmListener;
import unnamed.MaterialGradeSelectListener;
import unnamed.MaleSelectListener;
import unnamed.FemaleSelectListener;
import unnamed.HeadImageUploadTask;
import unnamed.NoOpResultCallback;
import unnamed.SignatureUpdateTask;
import unnamed.SchoolUpdateTask;
import unnamed.MaterialLoadCallback;
import unnamed.CancelTaskListener;
import unnamed.TakePhotoClickListener;
import unnamed.GalleryPickClickListener;
import unnamed.QuitLoginTipCancelListener;
import unnamed.DialogDismissAndRefreshListener;
import unnamed.SetPasswordClickListener;
import unnamed.GradeSelectAdapter;

/**
 * Uses leftButton, titleText, rightText, titleDivider and setFrameContent from ActivityFrame.
 */
public class MyMaterialActivity extends ActivityFrame
{

	// 个人信息
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView sexView;
	private TextView gradeView;
	private TextView setPasswordView;
	private TextView quitLoginView;
	private RelativeLayout portraitLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout gradeLayout;
	/**
	 * Holds the crop result only inside the 2000 branch of onActivityResult; it is recycled and
	 * set back to null there.
	 */
	private Bitmap croppedBitmap;
	private RelativeLayout setPasswordLayout;

	/**
	 * Crop source for request 1000. Outside listeners set and read it through setCropImageUri and
	 * getCropImageUri.
	 */
	private Uri cropImageUri;
	private RelativeLayout bindPhoneLayout;
	private TextView bindPhoneStateView;
	/**
	 * Starts empty until setPhoneNumber is called. It is passed as bind_phone_number to both the
	 * bind-phone and set-password screens.
	 */
	private String phoneNumber = "";
	private View bindPhoneBgView;
	private TextView setPwdView;
	private TextView mySchoolView;
	private TextView mySignView;

	/**
	 * These static accessors let the separate listener and callback classes reach this activity's
	 * private views, state and methods.
	 */
	public static ImageView getAvatarView(MyMaterialActivity activity) {
		return activity.avatarView;
	}

	public static TextView getBindPhoneStateView(MyMaterialActivity activity) {
		return activity.bindPhoneStateView;
	}

	public static RelativeLayout getSetPasswordLayout(MyMaterialActivity activity) {
		return activity.setPasswordLayout;
	}

	public static View getBindPhoneBgView(MyMaterialActivity activity) {
		return activity.bindPhoneBgView;
	}

	public static void setPhoneNumber(MyMaterialActivity activity, String phoneNumber) {
		activity.phoneNumber = phoneNumber;
	}

	public static Uri getCropImageUri(MyMaterialActivity activity) {
		return activity.cropImageUri;
	}

	public static void setCropImageUri(MyMaterialActivity activity, Uri uri) {
		activity.cropImageUri = uri;
	}

	public static void openGallery(MyMaterialActivity activity) {
		activity.pickImage();
	}

	public static void updateMaterial(MyMaterialActivity activity, MyMaterialModel material, int targetField) {
		activity.requestUpdateMaterial(material, targetField);
	}

	public static void updateNickname(MyMaterialActivity activity, String name) {
		activity.sendNicknameUpdate(name);
	}

	public static TextView getNicknameView(MyMaterialActivity activity) {
		return activity.nicknameView;
	}

	public static TextView getSexView(MyMaterialActivity activity) {
		return activity.sexView;
	}

	public static TextView getGradeView(MyMaterialActivity activity) {
		return activity.gradeView;
	}

	public static TextView getMySchoolView(MyMaterialActivity activity) {
		return activity.mySchoolView;
	}

	public static TextView getMySignView(MyMaterialActivity activity) {
		return activity.mySignView;
	}

	/**
	 * Deletes any earlier temp file first. With external storage mounted, it inserts a MediaStore
	 * image row titled with that path and returns its content URI; otherwise it returns a file URI
	 * for the path.
	 */
	public static Uri getTempPictureUri(Context context)
	{
		Uri imgUri = null;
		String file = Environment.getExternalStorageDirectory() + "/dranetra/Crop/temp_picture";
		File fullName = new File(file);
		if (fullName.exists())
		{
			fullName.delete();
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			// 有sd卡
			String filename = file;
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);

			imgUri = context.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else
		{
			imgUri = Uri.fromFile(fullName);
		}

		return imgUri;
	}

	/**
	 * A null bitmap is ignored. Otherwise the bitmap is encoded to bytes and sent to headerUrl by
	 * HeadImageUploadTask.
	 */
	private void uploadPortrait(Bitmap photo)
	{
		if (photo == null)
		{
			return;
		}
		byte[] bytes = BitmapFileLoader.toByteArray(photo);
		new HeadImageUploadTask(this, ApiConstants.headerUrl, bytes).request();
	}

	private void cropImage(Uri imgUri)
	{
		// Requests a square 300x300 crop returned inline as the data extra (return-data);
		// onActivityResult reads it under request code 2000.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, 2000);
	}

	/**
	 * Passes both the model and targetField to MaterialFieldUpdateCallback; modifyNickname, for
	 * example, passes 3.
	 */
	private void requestUpdateMaterial(MyMaterialModel material, int targetField)
	{
		SaveMaterialTask saveTask = new SaveMaterialTask(ApiConstants.editProfileUrl);
		saveTask.setMaterial(material);
		saveTask.setListener(new MaterialFieldUpdateCallback(this, targetField, material));
		saveTask.request();
	}

	/**
	 * Shows the shared progress dialog before starting SignatureUpdateTask, passing the text as
	 * both of its arguments.
	 */
	private void sendNicknameUpdate(String newName)
	{
		DialogManager.getInstance().show(this);
		new SignatureUpdateTask(this, newName, newName).request();
	}

	/**
	 * Clears only local session state: the stored question counter, uid, token and rm token, the
	 * user singleton, question caches, local pictures and list caches. It then posts
	 * UserLogoutEvent for subscribers. notifyServerLogout is what contacts the server.
	 */
	private void logout()
	{
		PreferenceStore.putLongPref("my_question", 0L);
		PreferenceStore.putStringPref(ApiConstants.uidKey, "");
		PreferenceStore.putStringPref("token", "");
		PreferenceStore.putStringPref(ApiConstants.rmTokenKey, "");
		UserManager.getInstance().clear();
		MyQuestionCache.getInstance().clearModels();
		MyQuestionCache.getInstance().clearSpCaches();
		LocalPicStore.clearPicDir();
		MyTeacherListFragment.clearCache();
		MyQuestionListActivity.clearCaches();
		EventBus.getDefault().post(new UserLogoutEvent());
	}

	/**
	 * 发起服务器的签退
	 */
	private void notifyServerLogout()
	{
		MyMaterialTask task = new MyMaterialTask(ApiConstants.logoutUrl);
		// The server reply is discarded by NoOpResultCallback; bindViews calls this after
		// logout(), so local state is already cleared whatever the server answers.
		task.setListener(new NoOpResultCallback(this));
		task.request();
	}

	private void gotoBindPhone()
	{
		Intent gotoBind = new Intent(this, BindPhoneActivity.class);
		gotoBind.putExtra("bind_phone_number", phoneNumber);
		// Under request 8989, onActivityResult reloads the profile only when the result is OK and
		// carries bind_state true.
		startActivityForResult(gotoBind, 8989);
	}

	private void showPortraitDialog()
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_portrait, null);

		final Dialog dialog = DeviceUtils2.showViewDialog(this, view);
		// Each option's listener receives the dialog so that it can dismiss it.
		view.findViewById(R.id.ll_dialog_modify_portrait_takephoto).setOnClickListener(
				new TakePhotoClickListener(this, dialog));
		view.findViewById(R.id.ll_dialog_modify_portrait_select_pic).setOnClickListener(
				new GalleryPickClickListener(this, dialog));
	}

	private void showQuitLoginTipDialog()
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit_login_tip, null);
		final Dialog dialog = DeviceUtils2.showViewDialog(this, view);

		// Reached only for YGT accounts that have a stored password; see onClick.
		view.findViewById(R.id.tv_cancel).setOnClickListener(new QuitLoginTipCancelListener(this, dialog));
		view.findViewById(R.id.tv_confirm).setOnClickListener(new DialogDismissAndRefreshListener(this, dialog));
	}

	private void showQuitLoginDialog()
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit_login, null);
		Dialog dialog = DeviceUtils2.showViewDialog(this, view);
		// Reached for YGT accounts without a stored password; its single action goes to
		// SetPasswordClickListener.
		view.findViewById(R.id.ll_dialog_modify_bckgr).setOnClickListener(new SetPasswordClickListener(this, dialog));
	}

	private void showNicknameDialog()
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_nickname, null);
		final EditText editText = (EditText) view.findViewById(R.id.et_dialog_modify_nickname);

		final Dialog dialog = DeviceUtils2.showViewDialog(this, view);

		editText.setOnEditorActionListener(new EditTextDoneListener(this, editText, dialog));

		view.findViewById(R.id.tv_dialog_modify_cancel).setOnClickListener(new NicknameCancelListener(this, dialog));
		view.findViewById(R.id.tv_dialog_modify_confirm).setOnClickListener(
				new TextConfirmClickListener(this, editText, dialog));
	}

	private void showSignDialog()
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_default3, null);
		final Dialog dialog = DeviceUtils2.showViewDialog(this, view);
		final TextView wordNumTextView = (TextView) view.findViewById(R.id.tv_words);//字数限制
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.edit_sign);
		final EditText content = (EditText) view.findViewById(R.id.edit_content);
		// The counter starts at 0/25 to match the 25-character LengthFilter, and CharCountWatcher
		// updates it as the text changes.
		wordNumTextView.setText("0/25");
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
		content.addTextChangedListener(new CharCountWatcher(this, content, wordNumTextView));
		view.findViewById(R.id.tv_cancel).setOnClickListener(new DialogCloseListener(this, dialog));
		view.findViewById(R.id.tv_submit).setOnClickListener(new NonEmptyTextConfirmListener(this, content, dialog));
	}

	private void showGradeDialog()
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_grade, null);
		final ListView list = (ListView) view.findViewById(R.id.lv_dialog_selecct_grade_lt);
		// Grades are parsed from the stored preference string. The same list goes to both the
		// adapter and the click listener, so item positions line up.
		final String grades = PreferenceStore.getStringPref(ApiConstants.gradeKey);
		final List<GradeSubjectInfo> gradeModels = GradeSubjectFactory.buildGrades(grades);
		final GradeSelectAdapter adapter = new GradeSelectAdapter(gradeModels);
		list.setAdapter(adapter);

		final Dialog dialog = DeviceUtils2.showViewDialog(this, view);

		list.setOnItemClickListener(new MaterialGradeSelectListener(this, dialog, gradeModels, adapter));
	}

	private void showSexDialog()
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_sex, null);
		ImageView manSelected = (ImageView) view.findViewById(R.id.man_selected);
		ImageView womanSelected = (ImageView) view.findViewById(R.id.woman_selected);
		// When the stored sex equals CODE_TWO the woman tick shows; any other value, including
		// null, shows the man tick.
		if (UserManager.CODE_TWO.equals(UserManager.getInstance().getSex()))
		{
			womanSelected.setVisibility(View.VISIBLE);
			manSelected.setVisibility(View.GONE);
		}
		else
		{
			manSelected.setVisibility(View.VISIBLE);
			womanSelected.setVisibility(View.GONE);
		}
		final Dialog dialog = DeviceUtils2.showViewDialog(this, view);
		view.findViewById(R.id.rl_man_item).setOnClickListener(
				new MaleSelectListener(this, dialog, manSelected, womanSelected));
		view.findViewById(R.id.rl_woman_item).setOnClickListener(
				new FemaleSelectListener(this, dialog, manSelected, womanSelected));
	}

	/**
	 * Picks from the external images store. If no activity can handle the pick, the exception is
	 * caught and only a toast is shown.
	 */
	private void pickImage()
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The result arrives under request 3000, where the picked image URI is sent to
			// cropImage.
			startActivityForResult(intent, 3000);
		}
		catch (Exception e)
		{
			AppLog.logVerbose("MyMaterialActivity", e.toString());
			Toast.makeText(this, "相册操作失败！", Toast.LENGTH_SHORT).show();
		}
	}

	public void initViews()
	{
		final View view = getLayoutInflater().inflate(R.layout.activity_material, null);
		setFrameContent(view);
		avatarView = (ImageView) view.findViewById(R.id.iv_avator);
		nicknameView = (TextView) view.findViewById(R.id.tv_activity_material_nickname);
		sexView = (TextView) view.findViewById(R.id.tv_activity_material_sex);
		gradeView = (TextView) view.findViewById(R.id.tv_activity_material_grade);
		setPasswordView = (TextView) view.findViewById(R.id.tv_activity_material_set_password);
		quitLoginView = (TextView) view.findViewById(R.id.tv_activity_material_quit_login);
		portraitLayout = (RelativeLayout) view.findViewById(R.id.rl_activity_material_portrait);
		nicknameLayout = (RelativeLayout) view.findViewById(R.id.rl_activity_material_nickname);
		sexLayout = (RelativeLayout) view.findViewById(R.id.rl_activity_material_sex);
		gradeLayout = (RelativeLayout) view.findViewById(R.id.rl_activity_material_grade);
		setPasswordLayout = (RelativeLayout) view.findViewById(R.id.rl_activity_material_set_password);
		bindPhoneBgView = view.findViewById(R.id.bind_phone_bg);
		setPwdView = (TextView) view.findViewById(R.id.tv_setpwd);
		mySchoolView = (TextView) view.findViewById(R.id.tv_my_school);
		mySignView = (TextView) view.findViewById(R.id.tv_my_sign);

		// 绑定的手机
		bindPhoneLayout = (RelativeLayout) view.findViewById(R.id.rl_activity_material_bind_phone);
		bindPhoneStateView = (TextView) view.findViewById(R.id.tv_bind_phone_state);

		// onFinished starts the network load right away, before any click listeners are attached
		// below.
		onLoadData();
		onFinished();

		// Every clickable row routes to this activity's onClick.
		leftButton.setOnClickListener(this);
		setPasswordLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		portraitLayout.setOnClickListener(this);

		quitLoginView.setOnClickListener(this);

		view.findViewById(R.id.rl_my_school).setOnClickListener(this);
		view.findViewById(R.id.rl_my_sign).setOnClickListener(this);

		bindPhoneLayout.setOnClickListener(this);
	}

	@Override
	void onInitData()
	{

	}

	@Override
	public void handleMessage(Message msg)
	{

	}

	public void modifyNickname(final String name)
	{
		// Null or empty names are rejected with a toast. A name longer than 10 chars, such as an
		// 11-letter one, gets the max-ten toast. Otherwise a model with only the name set is sent
		// with field code 3.
		if (TextUtils.isEmpty(name))
		{
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_LONG).show();
		}
		else if (name.length() > 10)//昵称为10个字，限长
		{
			ToastUtil.showShortToast(getResources().getText(R.string.toast_nickname_max_ten).toString());
		}
		else
		{
			final MyMaterialModel material = new MyMaterialModel();
			material.setName(name);
			requestUpdateMaterial(material, 3);
		}
	}

	@Override
	public void onLoadData()
	{
		// Only adjusts the title bar: it sets the title and hides the right text and the divider.
		titleText.setText(getString(R.string.my_material_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	public void bindViews()
	{
		// Performs logout: it cancels all of this app's notifications, clears the local session,
		// tells the server and closes the screen.
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
		logout();
		notifyServerLogout();
		finish();
	}

	public void onFinished()
	{
		// Fetches the profile from studentDetailUrl. Cancelling the progress dialog cancels this
		// task through CancelTaskListener. It runs on create and again after a successful phone
		// bind.
		LoadMaterialTask materialTask = new LoadMaterialTask(ApiConstants.studentDetailUrl);
		materialTask.setListener(new MaterialLoadCallback(this));
		DialogManager.getInstance().showWithCancelListener(this, new CancelTaskListener(this, materialTask));
		materialTask.request();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// This check is a separate if; the 1000, 3000 and 2000 cases below form their own
			// chain. Every branch runs inside the try, so any exception is only printed.
			if (requestCode == 8989)//绑定手机号码
			{
				if (resultCode == RESULT_OK && data.getBooleanExtra("bind_state", false))
				{
					onFinished();
				}
			}

			if (requestCode == 1000)
			{
				if (resultCode == RESULT_OK)
				{
					// cropImageUri must have been set through setCropImageUri before request 1000
					// was started.
					cropImage(cropImageUri);
				}
			}
			else if (requestCode == 3000)
			{
				if (resultCode == RESULT_OK)
				{
					final Uri originalUri = data.getData();
					if (originalUri != null)
					{
						// A null URI from the picker leads to the toast below instead of a crop.
						cropImage(originalUri);
					}
					else
					{
						Toast.makeText(this, "选取照片失败，请清理内存后重试.", Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (requestCode == 2000)
			{
				// resultCode is not checked here; the branch acts only when the returned extras
				// hold a bitmap under the data key.
				if (data != null)
				{
					final Bundle bundle = data.getExtras();
					if (bundle != null)
					{
						croppedBitmap = bundle.getParcelable("data");
						if (croppedBitmap != null)
						{
							// The bitmap is scaled with 200 before use. The view shows a
							// compressed version, while uploadPortrait gets the scaled bitmap,
							// which it skips if null.
							Bitmap scaledbitmap = BitmapFileLoader.scaleBitmap(croppedBitmap, 200);
							if (scaledbitmap != null)
							{
								avatarView.setImageBitmap(BitmapFileLoader.compressBitmap(scaledbitmap));
							}
							uploadPortrait(scaledbitmap);

							// After display and upload, the crop result is recycled and the field
							// cleared, so no bitmap is held between results.
							if (croppedBitmap != null && !croppedBitmap.isRecycled())
							{
								croppedBitmap.recycle();
							}
							croppedBitmap = null;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
		case R.id.bt_left:
			finish();
			break;

		case R.id.rl_activity_material_portrait: // 头像
			showPortraitDialog();
			break;

		case R.id.rl_activity_material_nickname: // 昵称
			showNicknameDialog();
			break;

		case R.id.rl_activity_material_sex: // 性别
			showSexDialog();
			break;

		case R.id.rl_activity_material_grade: // 年级
			showGradeDialog();
			break;

		case R.id.rl_my_school://我的学校
			startActivity(new Intent(MyMaterialActivity.this, SelectSchoolActivity.class));
			break;
		case R.id.rl_my_sign://个人签名
			showSignDialog();
			break;
		case R.id.rl_activity_material_set_password://修改密码
			Intent intent = new Intent(MyMaterialActivity.this, SetPasswordActivity.class);
			// Passes the current phoneNumber, which is still empty if setPhoneNumber has not run.
			intent.putExtra("bind_phone_number", phoneNumber);
			startActivity(intent);
			break;
		case R.id.rl_activity_material_bind_phone://绑定手机号
			gotoBindPhone();
			break;
		case R.id.tv_activity_material_quit_login: //退出登录
			String authType = UserManager.getInstance().getAuthType();
			// Only YGT accounts go through a dialog: the tip dialog if a password is stored,
			// otherwise the set-password dialog. Any other or blank auth type logs out at once
			// through bindViews.
			if (StringUtil.isNotBlank(authType) && authType.equals(MyMaterialModel.AUTH_TYPE_YGT))
			{
				if (StringUtil.isNotBlank(UserManager.getInstance().getPassword()))
				{
					showQuitLoginTipDialog();
				}
				else
				{
					showQuitLoginDialog();
				}
			}
			else
			{
				bindViews();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered before initViews and unregistered in onDestroy; it delivers KeyValue events
		// to onEventMainThread.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted KeyValue. It shows the progress
	 * dialog, then starts SchoolUpdateTask with event.key and the event.
	 */
	public void onEventMainThread(KeyValue event)
	{
		DialogManager.getInstance().show(this);
		new SchoolUpdateTask(this, event.key, event).request();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Ends the analytics page session opened in onResume.
		MobclickAgent.onPageEnd("MyMaterialActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("MyMaterialActivity");
		MobclickAgent.onResume(this);
		// A stored password value equal to CODE_ONE_ALT switches both password labels to the
		// change-password text; any other value, including null, shows the set-password text. This
		// runs in onResume, so the labels refresh when the user returns from SetPasswordActivity.
		String nomalPwd = PreferenceStore.getStringPref(ApiConstants.passwordKey);
		if (UserManager.CODE_ONE_ALT.equals(nomalPwd))
		{
			setPwdView.setText(R.string.change_password);
			setPasswordView.setText(R.string.change_password);
		}
		else
		{
			setPwdView.setText(R.string.setpwd);
			setPasswordView.setText(R.string.setpwd);
		}
	}

}
