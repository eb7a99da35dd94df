/*
 * Builds the homework-check screen on top of BaseAskTeacherFragment. It fills grade, content text
 * and pictures from the arguments and preferences, then on submit checks pictures, subject and
 * login before handing off to CheckUpTaskResultCallback. The static hooks give separate callback
 * and listener classes access to fragment state: credit, the live imagePaths list, and the upload
 * and submit steps. An upload round clears imagePaths and starts one CheckUpUploadCallback per
 * picture, or submits at once when there are none. submitHomework then sends the form fields,
 * credit and collected paths. The fragment is registered with EventBus between onCreate and
 * onDestroy, so a UserLoginEvent re-runs the grade lookup.
 */
package com.dranetra.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.chat.event.UserLoginEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.CheckUpPictureListener;
import unnamed.CheckUpImageLoadListener;
import unnamed.CheckUpTaskCallback;
import unnamed.CheckUpTaskResultCallback;
import unnamed.CheckUpUploadCallback;
import unnamed.CheckUpTaskDetailCallback;
import unnamed.SubmitQuestionTask;
import unnamed.BitmapFileLoader;
import unnamed.SafeUtils;
import unnamed.DialogManager;
import unnamed.GradeSubjectFactory;
import unnamed.ImageCacheManager;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class CheckUpTaskFragment extends BaseAskTeacherFragment {
    private static final String TAG = CheckUpTaskFragment.class.getSimpleName();
    /**
     * Preference key built from the simple class name plus "_grade", for example
     * "CheckUpTaskFragment_grade". onActivityCreated reads it before the shared
     * ApiConstants.gradeKey.
     */
    private static String gradeKey = TAG + "_grade";

    /**
     * Set in onAttach and used for dialogs, analytics events and the login screen, so it is null
     * before the fragment is attached.
     */
    private Activity activity;
    /**
     * Emptied at the start of each upload round, and sent as the photos of the submit task when it
     * is not empty.
     */
    private List<String> imagePaths = new ArrayList();
    /**
     * Null until setCredit is called. It is passed to both CheckUpTaskResultCallback and the
     * submit task.
     */
    private String credit;
    private boolean fromArticle;
    private boolean startCheckHomework;
    private ArrayList<String> photoPaths;
    private String questionContent;

    public static Activity getAttachedActivity(CheckUpTaskFragment checkUpTaskFragment) {
        return checkUpTaskFragment.activity;
    }

    /**
     * The photos, content and close-question id are stored only when non-empty, so absent keys
     * read back as null in onCreate. Both flags are always stored.
     */
    public static CheckUpTaskFragment newInstance(ArrayList<String> photos, String content, String closeQuestionId, boolean fromArticle, boolean startCheckHomework) {
        Bundle args = new Bundle();
        if (photos != null && photos.size() > 0) {
            args.putSerializable("question_photo_list", photos);
        }
        if (!TextUtils.isEmpty(content)) {
            args.putString("question_content", content);
        }
        if (!TextUtils.isEmpty(closeQuestionId)) {
            args.putString("close_question_id", closeQuestionId);
        }
        args.putBoolean("from_article", fromArticle);
        args.putBoolean("start_check_homework", startCheckHomework);
        CheckUpTaskFragment fragment = new CheckUpTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the assigned value so that a caller can use the assignment inside an expression.
     */
    public static String setCredit(CheckUpTaskFragment checkUpTaskFragment, String credit) {
        checkUpTaskFragment.credit = credit;
        return credit;
    }

    public static String getCredit(CheckUpTaskFragment checkUpTaskFragment) {
        return checkUpTaskFragment.credit;
    }

    public static void startUploadAndSubmit(CheckUpTaskFragment checkUpTaskFragment) {
        checkUpTaskFragment.uploadPhotosThenSubmit();
    }

    /**
     * Hands out the fragment's own list object, so whatever a caller adds to it is what
     * submitHomework sends.
     */
    public static List getImagePaths(CheckUpTaskFragment checkUpTaskFragment) {
        return checkUpTaskFragment.imagePaths;
    }

    /**
     * An empty path is skipped. Otherwise the shared progress dialog is shown and one upload
     * request is started for this path.
     */
    private void startSearchResults(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            DialogManager.getInstance().show(activity);
            new CheckUpUploadCallback(this, photoPath, "").request();
        }
    }

    public static String getGradeKey() {
        return gradeKey;
    }

    public static void startSubmitHomework(CheckUpTaskFragment checkUpTaskFragment) {
        checkUpTaskFragment.submitHomework();
    }

    /**
     * The grade is trimmed text from the selector. When it is empty nothing is requested and no
     * message is shown.
     */
    private void sendQuestion() {
        String grade = gradeSelectView.getText().toString().trim();
        if (!TextUtils.isEmpty(grade)) {
            new CheckUpTaskResultCallback(this, grade, credit).request();
        }
    }

    /**
     * Clearing first keeps paths from an earlier attempt out of this submit. With no pictures it
     * submits straight away; otherwise it starts one upload per picture, in list order, and does
     * not call submitHomework itself.
     */
    private void uploadPhotosThenSubmit() {
        if (imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (multiPictureView.getDataList() == null || multiPictureView.getDataList().size() == 0) {
            submitHomework();
            return;
        }
        for (String path : multiPictureView.getDataList()) {
            startSearchResults(path);
        }
    }

    /**
     * Every field is read from the views at call time, so the content and grade sent are whatever
     * the user sees now.
     */
    private void submitHomework() {
        MobclickAgent.onEvent(activity, "checkhomework_submit");
        SubmitQuestionTask submitQuestionTask = new CheckUpTaskDetailCallback(this);
        submitQuestionTask.setContent(contentEdit.getText().toString().trim());
        submitQuestionTask.setGrade(gradeSelectView.getText().toString().trim());
        submitQuestionTask.setSubject(selectedSubject);
        submitQuestionTask.setCredit(credit);
        submitQuestionTask.setCloseQid(closeQuestionId);
        // setPhotos is called only when at least one path was collected; with none, the task is
        // sent without photos.
        if (imagePaths.size() > 0) {
            String[] photoPathArray = new String[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                photoPathArray[i] = imagePaths.get(i);
            }
            submitQuestionTask.setPhotos(imagePaths);
        }
        submitQuestionTask.request();
    }

    /**
     * The keyword is the grade label, converted to a number by GradeSubjectFactory before the
     * request. An empty keyword does nothing.
     */
    @Override
    protected void onSearchKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            String grade = GradeSubjectFactory.gradeToNum(keyword);
            DialogManager.getInstance().show(activity);
            new CheckUpTaskCallback(this, grade).request();
        }
    }

    /**
     * The checks run in order (pictures, subject, login), and only the first one that fails acts.
     * sendQuestion runs only when all three pass.
     */
    @Override
    public void onSubmitClicked() {
        if (multiPictureView.getDataList() == null || multiPictureView.getDataList().size() == 0) {
            showEmptyPhotoDialog();
        } else if (StringUtil.isBlank(selectedSubject)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_select_grasub_sub_null).toString());
        } else if (!UserManager.getInstance().hasUid()) {
            RegisterLoginActivity.start(activity, 1);
        } else {
            sendQuestion();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Switches the base layout to multi-picture mode: the single photo area and the monthly
        // text are hidden.
        photoLayout.setVisibility(View.GONE);
        multiPictureView.setVisibility(View.VISIBLE);
        monthlyText.setVisibility(View.GONE);
        needServerText.setText("本次服务需要");
        // The fragment-specific grade wins over the shared one. When both are empty, the selector
        // keeps the text it already has.
        String grade = PreferenceStore.getStringPref(gradeKey);
        String defaultGrade = PreferenceStore.getStringPref(ApiConstants.gradeKey);
        if (!TextUtils.isEmpty(grade)) {
            gradeSelectView.setText(grade);
        } else if (!TextUtils.isEmpty(defaultGrade)) {
            if (TextUtils.isEmpty(defaultGrade)) {
                defaultGrade = "小学";
            }
            gradeSelectView.setText(defaultGrade);
        }
        initGradePopup();
        refreshSubjects(true);
        updateSubjectArrow();
        multiPictureView.setOnItemClickListener(new CheckUpPictureListener(this));
        // Article mode needs both flags. The edit field is still filled with the same text, so
        // submitHomework, which reads contentEdit, sends the article request text.
        if (fromArticle && startCheckHomework) {
            contentText.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
            contentText.setText(R.string.please_comment_my_article);
            contentEdit.setText(R.string.please_comment_my_article);
        } else {
            contentText.setVisibility(View.GONE);
            contentEdit.setVisibility(View.VISIBLE);
            // The default request text is replaced by questionContent from the arguments when that
            // is present.
            contentEdit.setText("请老师帮我检查下作业");
            if (!TextUtils.isEmpty(questionContent)) {
                contentEdit.setText(questionContent);
            }
        }
        // Entries containing "http" are loaded through ImageLoader, after both of its caches are
        // cleared, and CheckUpImageLoadListener takes the result. Any other entry is added to the
        // picture view as a local path.
        if (photoPaths != null && photoPaths.size() > 0) {
            for (String photo : photoPaths) {
                if (photo.contains("http")) {
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().loadImage(photo, new CheckUpImageLoadListener(this));
                } else {
                    multiPictureView.addPicture(photo);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 carries a picture path in the extras under ApiConstants.photoKey.
                // Any missing piece (no data, no extras, or a file that does not exist) ends the
                // method with nothing added.
                if (data != null && data.getExtras() != null) {
                    String photoPath = data.getExtras().getString(ApiConstants.photoKey);
                    if (SafeUtils.isExistingFile(photoPath)) {
                        // The name is the current time in milliseconds plus ".jpg". The picture is
                        // re-saved into ImageCacheManager and the cached file's path is added, not the
                        // original path.
                        String photoName = System.currentTimeMillis() + ".jpg";
                        String uri = "file:///" + photoPath;
                        // The path is loaded through a file URI. A null bitmap means no picture is
                        // added.
                        Bitmap bitmap = BitmapFileLoader.loadBitmap(uri);
                        if (bitmap != null) {
                            ImageCacheManager.getInstance().cacheBitmap(photoName, bitmap);
                            // The picture is added only when the cache hands back a file for the
                            // new name.
                            if (ImageCacheManager.getInstance().getCachedFile(photoName) != null) {
                                String cachePath = ImageCacheManager.getInstance().getCachedFile(photoName).getAbsolutePath();
                                multiPictureView.addPicture(cachePath);
                            }
                            // Recycled once cached, because the picture view holds the cached file
                            // path, not this bitmap.
                            bitmap.recycle();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromArticle = getArguments().getBoolean("from_article", false);
            startCheckHomework = getArguments().getBoolean("start_check_homework", false);
            photoPaths = getArguments().getStringArrayList("question_photo_list");
            questionContent = getArguments().getString("question_content");
        }
        // Paired with unregister in onDestroy. With EventBus, onEventMainThread handlers are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a login, the grade lookup runs again with the grade currently shown.
     */
    public void onEventMainThread(UserLoginEvent userLoginEvent) {
        onSearchKeyword(gradeSelectView.getText().toString().trim());
    }
}
