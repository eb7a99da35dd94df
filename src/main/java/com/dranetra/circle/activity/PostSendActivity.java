/*
 * Lets a signed-in user write a post for the circle whose id arrives in the "circle_id" extra,
 * with text, at most one picture and mentioned friends. onActivityResult treats request 1 as a
 * camera result (a Bitmap in the "data" extra) and request 2 as a picked image Uri. Both write the
 * same temp_picture.jpg path in picturePath and show a small rounded preview there. Request 3
 * returns a friend from SelectFriendActivity, which is added to selectedUsers and written into the
 * text. submitPost runs the login and content checks, then hands circleId, text, joined tokens and
 * picturePath to PostSendResultCallback; onDestroy deletes the file at picturePath.
 */
package com.dranetra.circle.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.views.CustomExpressionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageCacheManager;
import unnamed.BitmapDecodeUtil;
import unnamed.CameraDialogClickListener;
import unnamed.CommonUtil;
import unnamed.ContentTextWatcher;
import unnamed.Credentials;
import unnamed.DialogManager;
import unnamed.PostSendButtonListener;
import unnamed.PostSendResultCallback;
import unnamed.SafeUtils;
import unnamed.SelectPictureListener;
import unnamed.SoftInputManager;
import unnamed.StoragePathUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * 发布话题
 */
public class PostSendActivity extends ActivityFrame {

	/**
	 * 板块ID
	 */
	private String circleId;
	/**
	 * 文本内容
	 */
	private EditText contentEdit;
	/**
	 * 拍照图片
	 */
	private ImageView postImage;
	/**
	 * 删除
	 */
	private ImageView delImage;
	/**
	 * 照相
	 */
	private ImageView cameraImage;
	/**
	 * 表情
	 */
	private ImageView expressionImage;
	/**
	 * 圈友
	 */
	private ImageView friendsImage;
	/**
	 * 图片地址
	 */
	private String picturePath;

	/**
	 * Null until the first friend comes back from request 3. Each Credentials is added at most
	 * once, and their loginToken values are joined with commas when the post is sent.
	 */
	private List<Credentials> selectedUsers;

	// 供外部监听器调用
	public static void submitPost(PostSendActivity activity) {
		// bindViews is private, so this static wrapper is the way other classes trigger the login
		// check, validation and send.
		activity.bindViews();
	}

	/**
	 * Hands out the live list itself, raw-typed, which is null until a friend has been picked, so
	 * callers must handle null.
	 */
	public static List getSelectedUsers(PostSendActivity activity) {
		return activity.selectedUsers;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays null if the launching intent has no such extra, and is passed unchanged to the
		// send request.
		circleId = getIntent().getStringExtra("circle_id");
		initViews();
	}

	/**
	 * Views must be looked up before listeners are attached; taps on the five icons all go to this
	 * activity's onClick.
	 */
	public void initViews() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_post_send, null);
		setFrameContent(contentView);

		contentEdit = (EditText) contentView
				.findViewById(R.id.edit_post_content);
		postImage = (ImageView) contentView.findViewById(R.id.img_post);
		delImage = (ImageView) contentView.findViewById(R.id.img_del);
		cameraImage = (ImageView) contentView.findViewById(R.id.img_camera);
		expressionImage = (ImageView) contentView
				.findViewById(R.id.img_expression);
		friendsImage = (ImageView) contentView.findViewById(R.id.img_friends);

		titleText.setText(getString(R.string.post_send));
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.commit));

		// The title bar's commit text gets PostSendButtonListener, and the editor gets
		// ContentTextWatcher, both holding this activity.
		rightText.setOnClickListener(new PostSendButtonListener(this));
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		delImage.setOnClickListener(this);
		cameraImage.setOnClickListener(this);
		expressionImage.setOnClickListener(this);
		friendsImage.setOnClickListener(this);
		postImage.setOnClickListener(this);
	}

	private void showExpressionPanel(View view) {
		// 隐藏软键盘
		SoftInputManager.getInstance(this).hideKeyboard(view);
		// 显示表情面板
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first so that its window exists; size, gravity and content view are
		// then set on that window.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The variable named height holds the screen width and width holds 150dp, and they are
		// assigned crosswise, so the panel spans the full width and stands 150dp tall at the
		// bottom.
		int height = CommonUtil.getActivityScreenWidth(this);
		int width = CommonUtil.dipToPx(this, 150);
		params.width = height;
		params.height = width;
		params.gravity = Gravity.BOTTOM;
		// A dim amount of 0 leaves the post screen behind the panel undimmed.
		params.dimAmount = 0.0f;
		params.windowAnimations = R.style.AnimBottom;
		window.setAttributes(params);

		CustomExpressionView expressionView = new CustomExpressionView(this);
		// The expression view is given the editor so chosen expressions are written into the post
		// text.
		expressionView.setContentEdit(contentEdit);
		expressionView.setBackgroundColor(getResources().getColor(
				R.color.white));
		window.setContentView(expressionView);
		alertDialog.setCanceledOnTouchOutside(true);
	}

	// 确定板块
	private void bindViews() {
		// Without a uid the login screen opens and nothing is sent; the typed text stays in the
		// editor.
		if (!UserManager.getInstance().hasUid()) {
			startActivity(new Intent(this, RegisterLoginActivity.class));
			return;
		}
		// 提交
		String content = contentEdit.getText().toString().trim();
		// A post needs trimmed text or a picture: "   " with no picture is rejected, while empty
		// text with a picture is sent with content "".
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picturePath)) {
			ToastUtil.showShortToast("内容不能为空");
			return;
		}

		StringBuilder aitedStringBuilder = new StringBuilder();
		if (selectedUsers != null && selectedUsers.size() > 0) {
			for (Credentials credentials : selectedUsers) {
				aitedStringBuilder.append(credentials.loginToken).append(",");
			}
			// With tokens A and B the loop builds "A,B,", and removing the last character gives
			// "A,B"; with no users the string stays empty.
			aitedStringBuilder.deleteCharAt(aitedStringBuilder.toString().length()-1);
		}

		// The loading dialog is shown here, before the request starts; this method does not
		// dismiss it.
		DialogManager.getInstance().show(this);
		new PostSendResultCallback(this, circleId, content,
				aitedStringBuilder.toString(), picturePath).request();
		MobclickAgent.onEvent(this, "studentscircle_post");
	}

	/**
	 * Opens the centred picture-source dialog. Its width is the screen width minus 40dp on each
	 * side, e.g. a 1080px screen at 3x density gives 1080 - 120 * 2 = 840px. Both option listeners
	 * receive the dialog itself.
	 */
	private void onFinished() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = CommonUtil.getActivityScreenWidth(this)
				- CommonUtil.dipToPx(this, 40.0f) * 2;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_picture, null);
		window.setContentView(view);
		alertDialog.setCanceledOnTouchOutside(true);
		View takePicture = view
				.findViewById(R.id.tv_take_picture);
		View selectPicture = view
				.findViewById(R.id.tv_select_picture);
		takePicture.setOnClickListener(new CameraDialogClickListener(this,
				alertDialog));
		selectPicture.setOnClickListener(new SelectPictureListener(this,
				alertDialog));
	}

	@Override
	public void onClick(View v) {
		// The base frame handles its own clicks first; the switch then handles this screen's
		// icons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_camera:
			onFinished();
			break;
		case R.id.img_expression:
			showExpressionPanel(v);
			break;
		case R.id.img_friends:
		// Picking friends requires login; otherwise SelectFriendActivity opens with request code
		// 3, which onActivityResult handles.
		if (!UserManager.getInstance().hasUid()) {
			startActivity(new Intent(PostSendActivity.this, RegisterLoginActivity.class));
		} else {
			Intent intent = new Intent(PostSendActivity.this,
					SelectFriendActivity.class);
			startActivityForResult(intent, 3);
		}
		break;
		case R.id.img_post:
			// Without a picture the preview acts as an add button and opens the same chooser as
			// the camera icon; with one it shows the picture full size.
			if (picturePath == null) {
				onFinished();
			} else {
				CommonUtil.showSingleImage(this, picturePath);
			}
			break;
		case R.id.img_del:
			// Resets the preview to the add placeholder and clears picturePath, so a later send
			// carries no picture.
			postImage.setBackgroundResource(R.drawable.circle_post_add);
			delImage.setVisibility(View.GONE);
			picturePath = null;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				if (data.getExtras() != null) {
					Bitmap main = (Bitmap) data.getExtras().get("data"); // 拍照获取图片
					if (main != null) {
						// Both picture sources write to this one fixed path, so a new picture
						// replaces the previous one.
						picturePath = StoragePathUtil.getImageDir()
								+ "/temp_picture.jpg";

						ImageCacheManager.getInstance().saveBitmapToFile(main,
								new File(picturePath), 1024);
						// The full bitmap is recycled after saving, and the preview is decoded
						// again from the file with 200x200 sampling, then rounded.
						main.recycle();
						Bitmap bitmap = BitmapDecodeUtil.decodeSampledBitmap(
								new File(picturePath), 200, 200);
						postImage.setBackgroundDrawable(new BitmapDrawable(
								SafeUtils.roundBitmap(bitmap, 5)));
						delImage.setVisibility(View.VISIBLE);
					}
				}
			}

			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// A result without data or without a Uri leaves the current picture unchanged.
				if (data == null || data.getData() == null) {
					return;
				}
				File file = ImageCacheManager.getInstance().getFileFromUri(this,
						data.getData()); // 选取图片
				if (file != null) {
					// The picked file is loaded sampled to the activity width and screen height
					// before it is saved to picturePath.
					Bitmap main = ImageCacheManager.getInstance().loadSampledBitmap(
							this,
							Uri.fromFile(file),
							CommonUtil.getActivityScreenWidth(this),
							CommonUtil.getScreenHeight(this), 1024);
					if (main != null) {
						picturePath = StoragePathUtil.getImageDir()
								+ "/temp_picture.jpg";
						ImageCacheManager.getInstance().saveBitmapToPath(
								picturePath, main);
						main.recycle();
						Bitmap bitmap = BitmapDecodeUtil.decodeSampledBitmap(
								new File(picturePath), 200, 200);
						// If the preview cannot be decoded, picturePath is already set but the
						// preview and delete button are not updated.
						if (bitmap == null) {
							return;
						}
						postImage.setBackgroundDrawable(new BitmapDrawable(
								SafeUtils.roundBitmap(bitmap, 5)));
						delImage.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				if (data == null) {
					return;
				}
				// The list is created on the first returned friend.
				if(selectedUsers == null){
					selectedUsers = new ArrayList<Credentials>();
				}
				Credentials credentials = (Credentials) data.getSerializableExtra("circle_user_model");
				// The duplicate check relies on Credentials equality; a new friend's name, already
				// prefixed with "@" by SelectFriendActivity, is inserted at the cursor with a
				// trailing space.
				if(!selectedUsers.contains(credentials)) {
					selectedUsers.add(credentials);
					int cursor = contentEdit.getSelectionStart();
					contentEdit.getText().insert(cursor , credentials.accountName + " ");
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Deletes whatever file picturePath points to at this moment.
		ImageCacheManager.getInstance().deleteCachedFile(picturePath);
		super.onDestroy();
	}
}
