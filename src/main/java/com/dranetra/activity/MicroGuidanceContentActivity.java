/*
 * Collects a micro-guidance request as text, capped at 100 characters when prefilled, plus an
 * optional photo, then hands content, image_path and way on to MicroGuidanceGradeActivity.
 * onCreate reads the intent extras first, because bindViews, run from initViews, fills the editor
 * and preview from them. Tapping the photo opens the image browser (request 2) when imagePath
 * names an existing file and the camera screen (request 1) otherwise, and onActivityResult applies
 * what those screens return. imagePath is the shared state that onClick, onActivityResult and the
 * static setter read or replace. The screen listens on the Rong event bus from onCreate to
 * onDestroy and closes on any RefreshEvent.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import unnamed.CommonUtil;

import io.rong.imkit.RongContext;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.BitmapFileLoader;
import unnamed.SafeUtils;
import unnamed.ImageCacheManager;
import unnamed.PreferenceStore;
import unnamed.RefreshEvent;
import unnamed.TutorContentTextWatcher;
import unnamed.TutorImageLoadListener;
import unnamed.ImageDialogDismissListener;

@SuppressWarnings("deprecation")
public class MicroGuidanceContentActivity extends ActivityFrame{

	private EditText editContent;
	private TextView wordCountView;
	private ImageView photoView;
	private ImageView deleteView;
	
	/**
	 * Path of the chosen photo; every test in onClick goes through SafeUtils.isExistingFile, so
	 * null and a path to a missing file both count as no photo.
	 */
	private String imagePath;

	private String initialContent;
	private String initialImagePath;
	
	/**
	 * Read with default 0 and only passed on unchanged to the next screen.
	 */
	private int way;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent() != null){
			initialContent = getIntent().getStringExtra("content");
			way = getIntent().getIntExtra("way", 0);
			initialImagePath = getIntent().getStringExtra("image_path");
		}
		// Removes any file left under the fixed cache name before bindViews may cache a new bitmap
		// there, so its later getCachedFile lookup does not find a photo from an earlier visit.
		ImageCacheManager.getInstance().deleteCachedFile("tutor_image_name.jpg");
		// Paired with unregister in onDestroy; registration is what lets
		// onEventMainThread(RefreshEvent) close this screen.
		RongContext.getInstance().getEventBus().register(this);
		initViews();
		onInitData();
		onLoadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RongContext.getInstance().getEventBus().unregister(this);
	}
	
	private void bindViews(){
		if(!TextUtils.isEmpty(initialContent)){
			// Prefilled text is cut to its first 100 characters: a 150-character extra shows
			// characters 0 to 99, while a 60-character one is kept whole.
			editContent.setText(initialContent.length() > 100 ? initialContent.substring(0, 100) : initialContent);
			CharSequence text = editContent.getText();
			// Puts the cursor after the prefilled text; the instanceof test skips this when the
			// editor's text is not Spannable.
			if(text instanceof Spannable){
				Selection.setSelection((Spannable)text, text.length());
			}
		}
		if(!TextUtils.isEmpty(initialImagePath)){
			if(!initialImagePath.contains("http")){
				Bitmap bitmap = BitmapFileLoader.loadBitmap("file:///" + initialImagePath);
				if(bitmap != null){
					photoView.setImageBitmap(bitmap);
					deleteView.setVisibility(View.VISIBLE);
					// imagePath becomes the cached copy's absolute path, not initialImagePath, and
					// stays unset when the bitmap cannot be loaded or no cached file is found.
					ImageCacheManager.getInstance().cacheBitmap("tutor_image_name.jpg", bitmap);
					if(ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg") != null){
						imagePath = ImageCacheManager.getInstance().getCachedFile("tutor_image_name.jpg").getAbsolutePath();
					}
				}
			}else{
				ImageLoader.getInstance().loadImage(initialImagePath, new TutorImageLoadListener(this));
			}
		}
	}

	/**
	 * 跳入拍照获取图片页面
	 */
	private void onFinished(){
		// Request code 1 ties this to the camera branch of onActivityResult; the shutter-sound
		// flag defaults to false when the preference is absent.
		Intent intent = new Intent("dranetra.action.camera.student");
		intent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));
		intent.putExtra("Intent_Quset_Commit", "Intent_Quset_Commit");
		startActivityForResult(intent,1);
	}
	
	/**
	 * 跳入查看大图页面
	 */
	private void openImageBrowser(){
		Intent intent = new Intent();
		intent.setClass(this, ImagBroswerActivity.class);
		// Request code 2 lets onActivityResult clear the photo when the browser returns
		// Intent_photo_dele as true.
		intent.putExtra(ApiConstants.photoKey, imagePath);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * 出现首次提问相关的提示
	 */
	private void showFirstUseTips(){
		// The flag is stored before the dialog is shown, so the tips appear only on the first
		// visit even if the button is never pressed.
		if(!PreferenceStore.getBooleanPref("first_use_microguidance")){
			PreferenceStore.putBooleanPref("first_use_microguidance", true);
			final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Width is the screen width minus twice what CommonUtil.dipToPx returns for 40; for a
			// 1080-pixel screen where that value is 120, the dialog is 840 wide.
			layoutParams.width = CommonUtil.getScreenWidth(this) - 2 * CommonUtil.dipToPx(this, 40);
			layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.CENTER;
			window.setAttributes(layoutParams);
			View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_firt_come_microguidance_tips, null);
			// The layout is applied to the window after show(); outside taps are ignored, leaving
			// the button or the back key to close it.
			window.setContentView(dialogView);
			dialog.setCanceledOnTouchOutside(false);
			dialogView.findViewById(R.id.btn_experience)
					.setOnClickListener(new ImageDialogDismissListener(MicroGuidanceContentActivity.this, dialog));
		}
	}
	
	public void initViews() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_microguidance_content, null);
		setFrameContent(view);
		editContent = (EditText) view.findViewById(R.id.et_content);
		wordCountView = (TextView) view.findViewById(R.id.tv_num);
		photoView = (ImageView) view.findViewById(R.id.iv_photo);
		deleteView = (ImageView) view.findViewById(R.id.iv_dele);
		
		photoView.setOnClickListener(MicroGuidanceContentActivity.this);
		deleteView.setOnClickListener(MicroGuidanceContentActivity.this);
		
		editContent.addTextChangedListener(new TutorContentTextWatcher(MicroGuidanceContentActivity.this));
		
		// Runs after the text watcher is attached, so the initial text set in bindViews also
		// passes through TutorContentTextWatcher.
		bindViews();
		showFirstUseTips();
	}

	@Override
	public void onLoadData() {
		titleText.setText("微辅导");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("下一步");
		rightText.setOnClickListener(MicroGuidanceContentActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// For the camera result imagePath takes whatever path is returned, but the preview,
			// delete icon and cache change only when that file exists and decodes to a bitmap.
			if(requestCode == 1){
				if(data != null && data.getExtras() != null){
					imagePath = data.getExtras().getString(ApiConstants.photoKey);
					if(SafeUtils.isExistingFile(imagePath)){
						Bitmap bitmap = BitmapFileLoader.loadBitmap("file:///" + imagePath);
						if(bitmap != null){
							photoView.setImageBitmap(bitmap);
							deleteView.setVisibility(View.VISIBLE);
							ImageCacheManager.getInstance().cacheBitmap("tutor_image_name.jpg", bitmap);
						}
					}
				}
			}else if(requestCode == 2){
				// Only a returned Intent_photo_dele of true resets the camera placeholder and
				// drops imagePath; any other browser result leaves the photo as it is.
				if(data != null && data.getExtras() != null){
					if(data.getExtras().getBoolean("Intent_photo_dele")){
						photoView.setImageResource(R.drawable.question_camera_selector);
						deleteView.setVisibility(View.GONE);
						imagePath = null;
					}
				}
			}
		} catch (Exception e) {
			// Any exception from reading extras, decoding or caching is printed and ignored,
			// leaving the screen in whatever state it had reached.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_photo:
			if(SafeUtils.isExistingFile(imagePath)){
				openImageBrowser();
			}else{
				onFinished();
			}
			break;
		case R.id.iv_dele:
			// Delete does nothing when imagePath is null or points to a missing file.
			if(SafeUtils.isExistingFile(imagePath)){
				photoView.setImageResource(R.drawable.question_camera_selector);
				deleteView.setVisibility(View.GONE);
				imagePath = null;
			}
			break;
		case R.id.bt_right:
			// Without a stored uid the user is sent to login and nothing is forwarded.
			if(!UserManager.getInstance().hasUid()){
				startActivity(new Intent(this, RegisterLoginActivity.class));
				return;
			}
			String content = editContent.getText().toString().trim();
			// At least one of trimmed text or an existing photo is required: only spaces and no
			// photo shows the toast, while spaces plus a photo forwards an empty content string.
			if(TextUtils.isEmpty(content) && !SafeUtils.isExistingFile(imagePath)){
				Toast.makeText(this, "还没有输入任何辅导内容", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(this, MicroGuidanceGradeActivity.class);
				intent.putExtra("content", content);
				// imagePath may be null here when only text was entered.
				intent.putExtra("image_path", imagePath);
				intent.putExtra("way", way);
				startActivity(intent);
			}
			break;
		}
	}
	
	/**
	 * MicroGuidanceGradeActivity reacts to the same RefreshEvent the same way, so one event closes
	 * both screens.
	 */
	public void onEventMainThread(RefreshEvent refresh) {
		finish();
	}
	
	@Override
	void onInitData() {

	}

	@Override
	public void handleMessage(Message msg) {
		
	}
	
	/**
	 * These static accessors expose the private views and let imagePath be replaced from outside
	 * the class; setImagePath returns the value it assigned.
	 */
	public static TextView getWordCountView(MicroGuidanceContentActivity activtiy) {
		return activtiy.wordCountView;
	}
	
	public static ImageView getPhotoView(MicroGuidanceContentActivity activtiy) {
		return activtiy.photoView;
	}
	
	public static ImageView getDeleteView(MicroGuidanceContentActivity activtiy) {
		return activtiy.deleteView;
	}

	public static EditText getEditContent(MicroGuidanceContentActivity activtiy) {
		return activtiy.editContent;
	}
	
	public static String setImagePath(MicroGuidanceContentActivity activtiy, String path) {
		return activtiy.imagePath = path;
	}
}
