/*
 * Collects feedback about a teacher: a function tag from a grid, the teacher's nickname, at least
 * one picture and a description. onCreate runs initData, which prepares the temp photo file and
 * starts TeacherFeedbackConfigRequest, and then initView. setPictureList and
 * accessInitRecyclerView let that request fill the tag grid. Photos pass from takePhoto or
 * pickPhoto through onActivityResult and addPictureBitmap into pictureView. On submit, each path
 * goes to an upload request, and sendFeedbackRequest sends type "2" with the tag, nickname, text
 * and uploadList, then closes the screen through showMessageDialog.
 */
package com.dranetra.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranetra.R;
import com.dranetra.views.MultiPictureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.BitmapDecodeUtil;
import unnamed.DeviceUtils2;
import unnamed.FeedbackSubmitRequest;
import unnamed.FeedbackTypeAdapter;
import unnamed.FileHelper;
import unnamed.DialogManager;
import unnamed.ImageCacheManager;
import unnamed.StringUtil;
import unnamed.TeacherFeedbackConfigRequest;
import unnamed.TeacherPictureUploadRequest;
import unnamed.ToastUtil;

/**
 * 描述：老师反馈Activity
 */
public class TeacherFeedBackActivity extends ActivityFrame implements FeedbackTypeAdapter.OnItemClickListener {
    /**
     * Used as the tag for AppLog calls here, and handed out by getLogTag.
     */
    private static final String logTag = TeacherFeedBackActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private FeedbackTypeAdapter adapter;
    /**
     * Item list for the tag grid. It stays null until setPictureList sets it, which should happen
     * before initRecyclerView builds the adapter.
     */
    private List<String> pictureList;
    /**
     * The one-based position of the tapped grid cell, as a string. While it is empty,
     * validateAndSubmit stops at its first check.
     */
    private String selectedType = "";
    private TextView selectedItemView = null;    //当前被选中的Item
    private MultiPictureView pictureView;    //反馈图片
    private EditText nicknameEdit;  //教练昵称输入框
    private EditText questionEdit;
    private TextView inputNumberView;   //输入数字提示View
    private Dialog dialog;
    private Uri tempPhotoUri = null;    //临时拍照Uri
    /**
     * Used as the picture URLs by sendFeedbackRequest and exposed through getUploadList. Nothing
     * in this class adds to it.
     */
    private List<String> uploadList = new ArrayList<>();

    // Accessors used by the request classes of this screen
    public static List setPictureList(TeacherFeedBackActivity activity, List list) {
        // Swaps in the grid's item list and returns that same list.
        activity.pictureList = list;
        return list;
    }

    public static void accessInitRecyclerView(TeacherFeedBackActivity activity) {
        activity.initRecyclerView();
    }

    public static void accessShowMessageDialog(TeacherFeedBackActivity activity, String title) {
        activity.showMessageDialog(title);
    }

    public static MultiPictureView getPictureView(TeacherFeedBackActivity activity) {
        return activity.pictureView;
    }

    public static void accessShowPhotoDialog(TeacherFeedBackActivity activity) {
        activity.showPhotoDialog();
    }

    public static TextView getInputNumberView(TeacherFeedBackActivity activity) {
        return activity.inputNumberView;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void accessValidateAndSubmit(TeacherFeedBackActivity activity) {
        activity.validateAndSubmit();
    }

    public static List getUploadList(TeacherFeedBackActivity activity) {
        return activity.uploadList;
    }

    public static void accessSendFeedbackRequest(TeacherFeedBackActivity activity) {
        activity.sendFeedbackRequest();
    }

    public static Dialog getDialog(TeacherFeedBackActivity activity) {
        return activity.dialog;
    }

    public static void accessTakePhoto(TeacherFeedBackActivity activity) {
        activity.takePhoto();
    }

    public static void accessPickPhoto(TeacherFeedBackActivity activity) {
        activity.pickPhoto();
    }

    /**
     * If inflation yields null, binding is skipped, but the title bar is still set up.
     */
    public void initView() {
        final View contentView = getLayoutInflater().inflate(R.layout.activity_teacher_feedback, null);

        if (contentView != null) {
            setFrameContent(contentView);
            bindViews(contentView);
        }
        initTitleBar();
    }

    /**
     * 绑定控件
     */
    private void bindViews(final View contentView) {
        /**意见反馈图片选择控件**/
        pictureView = (MultiPictureView) contentView.findViewById(R.id.multiPictureView);
        ((TextView) pictureView.findViewById(R.id.tv_tips)).setText(getResources().getString(R.string.feed_back_picture_limit));
        // The nickname is a required field, checked in validateAndSubmit and sent as the teacher
        // nickname.
        nicknameEdit = (EditText) contentView.findViewById(R.id.et_teacher_nickname);
        pictureView.setOnItemClickListener(new MultiPictureView.OnAddImageCallback() {
            @Override
            public void onClick() {
                showPhotoDialog();
            }
        });

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_feedback);

        questionEdit = (EditText) contentView.findViewById(R.id.et_question);
        inputNumberView = (TextView) contentView.findViewById(R.id.tv_input_number);
        // Updates the counter after each edit; "你好a" shows 3, since it counts UTF-16 chars.
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String question = s.toString();
                inputNumberView.setText(String.valueOf(question.length()));
            }
        });
        TextView submitView = (TextView) contentView.findViewById(R.id.tv_feedback_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSubmit();
            }
        });
    }

    /**
     * The checks run in order: tag, nickname, picture, description. The first one that fails shows
     * its toast and stops. When all pass, the DialogManager dialog is shown and each picture path
     * gets its own upload request; this method does not send the feedback itself.
     */
    private void validateAndSubmit() {
        if (StringUtil.isEmpty(selectedType)) {
            ToastUtil.showShortToast(getResources().getString(R.string.function_tag_is_null_warn));
        } else if (StringUtil.isEmpty(nicknameEdit.getText().toString())) {
            ToastUtil.showShortToast(getResources().getString(R.string.teacher_nickname_is_null_warn));
        } else if (pictureView.getDataList().size() == 0) {
            ToastUtil.showShortToast(getResources().getString(R.string.upload_image_is_null_warn));
        } else if (StringUtil.isEmpty(questionEdit.getText().toString())) {
            ToastUtil.showShortToast(getResources().getString(R.string.descripe_is_null_warn));
        } else {
            DialogManager.getInstance().show(TeacherFeedBackActivity.this);
            for (String upload : pictureView.getDataList()) {
                uploadPicture(upload);
            }
        }
    }

    /**
     * Type "2" matches the value passed to TeacherFeedbackConfigRequest. It also adds the
     * nickname, which the bug screen does not send. Both callbacks close the screen through
     * showMessageDialog.
     */
    private void sendFeedbackRequest() {
        FeedbackSubmitRequest request = new FeedbackSubmitRequest() {

            @Override
            public void onSuccess(List list, int total, int page_count) {
                showMessageDialog("意见反馈提交成功");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showMessageDialog("意见反馈提交失败，请重试");
            }
        };
        request.setFeedbackType("2");
        request.setFunctionTag(selectedType);
        request.setContent(questionEdit.getText().toString());
        request.setPictureUrls(uploadList);
        request.setTeacherNickname(nicknameEdit.getText().toString());
        request.request();
    }

    /**
     * 打开拍照或者图片选择界面
     */
    private void showPhotoDialog() {
        // Each option dismisses the chooser first and then starts its own intent.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_portrait, null);
        final Dialog dialog = DeviceUtils2.showViewDialog(this, view);
        view.findViewById(R.id.ll_dialog_modify_portrait_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                takePhoto();
            }
        });
        view.findViewById(R.id.ll_dialog_modify_portrait_select_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pickPhoto();
            }
        });
    }

    /**
     * 拍照上传照片
     */
    private void takePhoto() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take the capture intent. In that case, and
        // when the start itself throws, the user gets a toast instead of a crash.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            //设置系统相机拍摄照片完成后图片文件的存放地址
            try {
                AppLog.info(logTag, "mTempPhotoUri:" + tempPhotoUri);
                // The camera writes the photo to tempPhotoUri's file, which onActivityResult reads
                // back for code 1111.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 1111);
            } catch (Exception e) {
                ToastUtil.showShortToast("打开相机失败！~~");
            }
        } else {
            ToastUtil.showShortToast("打开相机失败！~~");
        }
    }

    //图片选择器
    private void pickPhoto() {
        // Any exception from starting the picker ends in a toast.
        try {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 3333);
        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
            Toast.makeText(this, "相册操作失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickItem(View view, int position) {
        if (selectedItemView != null) {
            selectedItemView.setBackgroundResource(R.drawable.feed_back_item_bg_nor);
            selectedItemView.setTextColor(getResources().getColor(R.color.tv_color9));
        }
        TextView tvTypeItem = (TextView) view.findViewById(R.id.tv_feedback_item);
        tvTypeItem.setBackgroundResource(R.drawable.feed_back_item_bg_pressed);
        tvTypeItem.setTextColor(getResources().getColor(R.color.white));
        selectedType = String.valueOf(position + 1);
        selectedItemView = tvTypeItem;
    }

    @Override
    void initData() {
        super.initData();
        // The temp photo URI has to exist before takePhoto can put it into the intent.
        initTempPhotoUri();
        loadFeedbackConfig();
    }

    private void initTempPhotoUri() {
        // This is the same temp_picture.jpg path the bug screen uses, and each capture overwrites
        // it. A photo is kept only once addPictureBitmap caches a copy.
        File photoFile = new File(FileHelper.getRootDirPath() + "/temp_picture.jpg");
        FileHelper.prepareFile(photoFile);
        tempPhotoUri = Uri.fromFile(photoFile);
    }

    /**
     * 获取反馈配置
     */
    private void loadFeedbackConfig() {
        new TeacherFeedbackConfigRequest(this, "2").request();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitle(getString(R.string.feed_back_teacher));
        // INVISIBLE hides the right-side text but keeps its space.
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRecyclerView uses recyclerView, which is only bound once initView has run.
        initData();
        initView();
    }

    private void initRecyclerView() {
        // Four columns, so 6 tags make a row of 4 and a row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(TeacherFeedBackActivity.this, 4));
        adapter = new FeedbackTypeAdapter(pictureList);
        adapter.setOnItemClickListener(TeacherFeedBackActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. The screen size sets the target size for both decoding
        // paths.
        if (resultCode == RESULT_OK) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Code 1111 belongs to takePhoto. The image is read from the temp file, because
                // EXTRA_OUTPUT was set.
                if (requestCode == 1111) {
                    if (tempPhotoUri == null) {
                        return;
                    } else {
                        File file = new File(tempPhotoUri.getPath());
                        Bitmap bitmap = BitmapDecodeUtil.decodeSampledBitmap(file, metrics.widthPixels, metrics.heightPixels);
                        addPictureBitmap(bitmap);
                    }
                }

                // Code 3333 belongs to pickPhoto. The image is loaded in full through MediaStore
                // and then scaled.
                if (requestCode == 3333) {
                    Uri imageUri = data.getData();
                    if (imageUri == null) {
                        AppLog.info(logTag, "imageUri null");
                    } else {
                        Bitmap bitmap;
                        bitmap = BitmapDecodeUtil.scaleBitmap(MediaStore.Images.Media
                                .getBitmap(getContentResolver(), imageUri), metrics.widthPixels, metrics.heightPixels);
                        addPictureBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast("图片添加失败！");
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                ToastUtil.showShortToast("图片添加失败！");
            }
        }
    }

    /**
     * Saves the bitmap in the image cache under a time-based name, such as "12345.jpg", and adds
     * that file's path to pictureView. A null bitmap is ignored. The recycle comes after caching,
     * and only the path is kept.
     */
    private void addPictureBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            String fileName = System.currentTimeMillis() + ".jpg";
            ImageCacheManager.getInstance().cacheBitmap(fileName, bitmap);
            if (ImageCacheManager.getInstance().getCachedFile(fileName) != null) {
                pictureView.addPicture(ImageCacheManager.getInstance().getCachedFile(fileName).getAbsolutePath());
            }
            bitmap.recycle();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture(String fileName) {
        // Empty paths are skipped. Each picture is its own request, given this activity and the
        // path.
        if (!TextUtils.isEmpty(fileName)) {
            new TeacherPictureUploadRequest(this, fileName, "").request();
        }
    }

    /**
     * 打开消息提示Dialog
     */
    private void showMessageDialog(String title) {
        // Any dismissal finishes the activity. setCanceledOnTouchOutside(false) stops a touch
        // outside from closing it. The dialog is kept in the field so getDialog can return it.
        View view = getLayoutInflater().inflate(R.layout.dialog_default1, null);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        contentView.setText(title);
        TextView submitView = (TextView) view.findViewById(R.id.tv_submit);
        submitView.setText("知道啦");
        dialog = DeviceUtils2.showViewDialog(TeacherFeedBackActivity.this, view);
        dialog.setCanceledOnTouchOutside(false);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                TeacherFeedBackActivity.this.finish();
            }
        });
    }
}
