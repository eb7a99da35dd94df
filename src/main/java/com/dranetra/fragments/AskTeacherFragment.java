/*
 * Runs the ask-a-teacher screen on top of the shared base layout. It reads the question id,
 * content and photo URL from its arguments, restores the chosen grade, and fetches per-grade ask
 * info into askQuestInfo. A submit first passes the local checks in validateAndSubmit, then a
 * pre-check request in sendAskRequest whose callback is built around this fragment. The upload
 * itself happens in uploadQuestion, which carries the grade, subject, text, photo bytes, ids and
 * credit. Photos arrive through two activity results, code 1 from the camera and code 2 from the
 * image browser, and EventBus registration lasts from onCreate to onDestroy so a login event can
 * reload grade data.
 */
package com.dranetra.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ImagBroswerActivity;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.chat.event.UserLoginEvent;
import com.dranetra.model.AskQuestInfoModel;

import de.greenrobot.event.EventBus;

import java.io.File;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.AvatarLoadListener;
import unnamed.AskTeacherSubmitCallback;
import unnamed.DialogCancelListener;
import unnamed.ReleaseQuestionCallback;
import unnamed.AskTeacherBooleanCallback;
import unnamed.DialogDismissClickListener;
import unnamed.AskTeacherDismissListener;
import unnamed.DialogCloseClickListener;
import unnamed.DialogCancelClickListener;
import unnamed.AskTeacherInfoCallback;
import unnamed.AskTeacherCancelListener;
import unnamed.ChangeDeviceDismissListener;
import unnamed.GetAskNextGoTask;
import unnamed.GetAskQuestInfoTask;
import unnamed.QuestionSubmitTask;
import unnamed.AppLog;
import unnamed.DeviceUtils2;
import unnamed.BitmapFileLoader;
import unnamed.SafeUtils;
import unnamed.DialogManager;
import unnamed.CacheUtils;
import unnamed.GradeSubjectFactory;
import unnamed.BitmapDecodeUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;

public class AskTeacherFragment extends BaseAskTeacherFragment {
    private static final String TAG = AskTeacherFragment.class.getSimpleName();

    /**
     * Activity captured in onAttach; the login start, the pre-check loading dialog and the upload
     * task all use it.
     */
    private Activity hostActivity;

    /**
     * Preference flag, read with a default of true when absent, that decides whether
     * onActivityCreated shows the expert dialog or requests grade info.
     */
    private static String firstEnterKey = "first_get_into";

    /**
     * Extra key put as true on the intent that opens search results from this screen.
     */
    public static String intentAskToSearchKey = "INTENT_ASK_TO_SEARCH";

    /**
     * Resolves to "AskTeacherFragment_grade". The grade stored under it takes precedence over the
     * shared ApiConstants.gradeKey when the grade text is restored.
     */
    private static String gradeKey = TAG + "_grade";

    private String questionId;
    private String questionContent;
    private String photoUrl;
    /**
     * Ask info returned for the current grade, null until a response sets it. When its credit is
     * non-blank, that credit is forwarded to both the pre-check request and the upload.
     */
    private AskQuestInfoModel askQuestInfo;

    /**
     * Only non-empty values are stored, so a missing or empty argument later reads back as null.
     * The key spelled "quesion_id" must match the one read in onCreate.
     */
    public static AskTeacherFragment newInstance(String quesionId, String closeQuestionId, String content, String photoUrl) {
        Bundle args = new Bundle();

        if (!TextUtils.isEmpty(quesionId)) {
            args.putString("quesion_id", quesionId);
        }

        if (!TextUtils.isEmpty(closeQuestionId)) {
            args.putString("close_question_id", closeQuestionId);
        }

        if (!TextUtils.isEmpty(content)) {
            args.putString("question_content", content);
        }

        if (!TextUtils.isEmpty(photoUrl)) {
            args.putString("question_photo", photoUrl);
        }

        AskTeacherFragment fragment = new AskTeacherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static accessors expose private state and the private dialogs of a given instance to
     * helper classes outside this file. They take the fragment explicitly and add no checks.
     */
    public static AskQuestInfoModel getAskQuestInfo(AskTeacherFragment fragment) {
        return fragment.askQuestInfo;
    }

    public static AskQuestInfoModel setAskQuestInfo(AskTeacherFragment fragment, AskQuestInfoModel model) {
        fragment.askQuestInfo = model;
        return model;
    }

    public static void showTipDialogOf(AskTeacherFragment fragment, String content) {
        fragment.showTipDialog(content);
    }

    public static void showMonthlyUsedUpDialogOf(AskTeacherFragment fragment, boolean show) {
        fragment.showMonthlyUsedUpDialog(show);
    }

    public static void showChangeDeviceDialogOf(AskTeacherFragment fragment) {
        fragment.showChangeDeviceDialog();
    }

    /**
     * This is the only route from outside the class to the private uploadQuestion.
     */
    public static void uploadQuestionOf(AskTeacherFragment fragment) {
        fragment.uploadQuestion();
    }

    public static Activity getHostActivity(AskTeacherFragment fragment) {
        return fragment.hostActivity;
    }

    public static String getFirstEnterKey() {
        return firstEnterKey;
    }

    public static String getGradeKey() {
        return gradeKey;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questionId = getArguments().getString("quesion_id");
            questionContent = getArguments().getString("question_content");
            photoUrl = getArguments().getString("question_photo");
        }
        // Must stay balanced by the unregister in onDestroy; otherwise the bus would keep holding,
        // and delivering events to, a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when a UserLoginEvent is posted. After login it
     * re-requests grade info and reloads ask info for the grade currently shown.
     */
    public void onEventMainThread(UserLoginEvent event) {
        requestGradeInfo();
        AppLog.logWarning("GetAskQuestInfoByGraTask", "EventBus");
        onSearchKeyword(gradeSelectView.getText().toString().trim());
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the single-photo area is used here; the multi-picture view from the base layout
        // stays hidden.
        photoLayout.setVisibility(View.VISIBLE);
        multiPictureView.setVisibility(View.GONE);

        // Restore state.
        String grade = PreferenceStore.getStringPref(gradeKey);
        // The grade text must be set before refreshSubjects, updateSubjectArrow and initGradePopup
        // run, because each of them reads gradeSelectView. The fragment's own key wins over the
        // shared one, and if both are empty the layout's default text stays.
        String savedGradeDes = PreferenceStore.getStringPref(ApiConstants.gradeKey);
        if (!TextUtils.isEmpty(grade)) {
            gradeSelectView.setText(grade);
        } else if (!TextUtils.isEmpty(savedGradeDes)) {
            gradeSelectView.setText(TextUtils.isEmpty(savedGradeDes) ? "小学" : savedGradeDes);
        }

        refreshSubjects(true);
        updateSubjectArrow();

        // The first entry shows the expert dialog; later entries request grade info, but only for
        // a logged-in user.
        if (PreferenceStore.getBooleanPref(firstEnterKey, true)) {
            showExpertDialog();
        } else if (UserManager.getInstance().hasUid()
                && !PreferenceStore.getBooleanPref(firstEnterKey, true)) {
            requestGradeInfo();
        }

        initGradePopup();
        if (!TextUtils.isEmpty(questionContent)) {
            contentEdit.setText(questionContent);
        }

        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Both caches are cleared before loading, so the photo URL is fetched anew rather than
            // served from an earlier copy. The loaded image is handed to AvatarLoadListener.
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
            ImageLoader.getInstance().loadImage(photoUrl, new AvatarLoadListener(this));
        }

        photoView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_photo:
                // When a photo is present, tapping it opens the image browser under request code
                // 2, whose result may report a deletion. Otherwise it opens the camera, which
                // answers under code 1.
                if (SafeUtils.isExistingFile(photoPath)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ImagBroswerActivity.class);
                    intent.putExtra(ApiConstants.photoKey, photoPath);
                    startActivityForResult(intent, 2);
                } else {
                    openCamera();
                }
                break;
            case R.id.iv_dele:
                // Deleting restores the camera placeholder and clears photoPath, so a later submit
                // sees no photo.
                if (SafeUtils.isExistingFile(photoPath)) {
                    photoView.setImageResource(R.drawable.question_camera_selector);
                    deleteView.setVisibility(View.GONE);
                    photoPath = null;
                }
                break;
            default:
                break;
        }
    }

    @Override public void onSearchKeyword(String searchKeyword) {
        final GetAskQuestInfoTask task = new GetAskQuestInfoTask();

        // A blank keyword leaves task.grade unset here.
        if (StringUtil.isNotBlank(searchKeyword)) {
            task.grade = GradeSubjectFactory.gradeToNum(searchKeyword);
        }

        task.setOnResponseListener(new AskTeacherInfoCallback(this));
        // A loading dialog whose cancel listener holds this task is shown and made non-cancelable
        // before the request starts.
        DialogManager.getInstance().showWithCancelListener(getActivity(), new AskTeacherCancelListener(this, task));
        DialogManager.getInstance().setCancelable(false);
        task.request();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null && data.getExtras() != null) {
                    // photoPath is assigned before the existence check, so a path to a missing
                    // file still stays stored. uploadQuestion checks existence again before
                    // reading bytes.
                    photoPath = data.getExtras().getString(ApiConstants.photoKey);
                    //如果存在照片
                    if (SafeUtils.isExistingFile(photoPath)) {
                        // The thumbnail is scaled to 90 by 90 dp and given 15 dp rounded corners.
                        // The delete button appears only if the bitmap loaded.
                        Bitmap bmp = BitmapFileLoader.loadBitmap("file:///" + photoPath);
                        if (bmp != null) {
                            deleteView.setVisibility(View.VISIBLE);
                            int visualDeviceWidth = CommonUtil.dipToPx(getActivity(), 90);
                            int visualDeviceHeight = CommonUtil.dipToPx(getActivity(), 90);
                            bmp = BitmapDecodeUtil.scaleBitmap(bmp, visualDeviceWidth,
                                    visualDeviceHeight);
                            photoView.setImageBitmap(BitmapDecodeUtil.roundCorners(bmp,
                                    CommonUtil.dipToPx(getActivity(), 15)));
                        }
                    }
                }
                break;
            case 2:
                // 图片已被删除
                if (data != null && data.getExtras() != null && data.getExtras().getBoolean("Intent_photo_dele")) {
                    photoView.setImageResource(R.drawable.question_camera_selector);
                    deleteView.setVisibility(View.GONE);
                    photoPath = null;
                }
                break;
            default:
                break;
        }
    }

    @Override public void onSubmitClicked() {
        validateAndSubmit();
    }

    /**
     * Does nothing when show is false. Otherwise it tells the user that the monthly plan's
     * question allowance is used up and that further questions must be paid for.
     */
    private void showMonthlyUsedUpDialog(boolean show) {
        if (show) {
            Dialog dialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_default1);
            TextView contentView = (TextView) dialog.findViewById(R.id.tv_content);
            TextView submitView = (TextView) dialog.findViewById(R.id.tv_submit);
            contentView.setText("包月套餐内提问数已问完，继续提问需花费学豆");
            submitView.setText("知道了");
            dialog.findViewById(R.id.tv_submit).setOnClickListener(new DialogCloseClickListener(this, dialog));
        }
    }

    private void showTipDialog(String content) {
        // Uses the same layout as the monthly notice, but with caller-supplied text and a
        // cancel-click listener on the button.
        Dialog dialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_default1);
        TextView contentView = (TextView) dialog.findViewById(R.id.tv_content);
        TextView submitView = (TextView) dialog.findViewById(R.id.tv_submit);
        contentView.setText(content);
        submitView.setText("知道了");
        dialog.findViewById(R.id.tv_submit).setOnClickListener(new DialogCancelClickListener(this, dialog));
    }

    private String getSavedGrade() {
        String grade = PreferenceStore.getStringPref(ApiConstants.gradeKey);
        // The per-user key overrides the shared one. For uid 42 it reads "SP_SELE_GRA_DES_PRE_42",
        // and only when that value is empty does it fall back to ApiConstants.gradeKey.
        String userGradeKey = "SP_SELE_GRA_DES_PRE_" + UserManager.getInstance().getUid();
        return !TextUtils.isEmpty(PreferenceStore.getStringPref(userGradeKey)) ? PreferenceStore.getStringPref(userGradeKey) : grade;
    }

    private void showExpertDialog() {
        Dialog dialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_exper_asktea);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_expert);
        textView.setOnClickListener(new DialogDismissClickListener(this, dialog));
        // A dismiss listener fires on every dismissal, whether through the expert button or any
        // other way.
        dialog.setOnDismissListener(new AskTeacherDismissListener(this));
    }

    private void showChangeDeviceDialog() {
        Dialog checkDialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_aq_change_device);
        checkDialog.findViewById(R.id.tv_know).setOnClickListener(new ChangeDeviceDismissListener(this, checkDialog));
    }

    private void validateAndSubmit() {

        // Checks run in order and stop at the first failure. With no photo and no text the empty
        // dialog appears, while either one alone is enough to pass; a blank subject shows a toast;
        // a missing uid opens login; only after that is the pre-check sent.
        if (StringUtil.isBlank(photoPath)
                && StringUtil.isBlank(contentEdit.getText().toString().trim())) {
            showEmptyPhotoDialog();
        } else if (StringUtil.isBlank(selectedSubject)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_select_grasub_sub_null).toString());
        } else if (!UserManager.getInstance().hasUid()) {
            // 未登录
            RegisterLoginActivity.start(hostActivity, 1);
        } else {
            sendAskRequest();
        }
    }

    private void sendAskRequest() {
        // Sends the pre-check request rather than the question itself; its response goes to
        // AskTeacherSubmitCallback, which is constructed with this fragment.
        final GetAskNextGoTask task = new GetAskNextGoTask();
        task.setOnResponseListener(new AskTeacherSubmitCallback(this));
        if (askQuestInfo != null && StringUtil.isNotBlank(askQuestInfo.credit)) {
            task.setCredit(askQuestInfo.credit);
        }

        DialogManager.getInstance().showWithCancelListener(hostActivity, new DialogCancelListener(this, task));
        DialogManager.getInstance().setCancelable(false);
        task.request();
    }

    private void requestGradeInfo() {
        // Maps the saved grade text to a user type: 1 by default, 2 if the text contains 初, and 3
        // if it contains 高. Because the 高 check runs last, text containing both yields 3, and a
        // null or empty grade stays at 1.
        int userType = 1;
        String savedGrade = getSavedGrade();

        if (!TextUtils.isEmpty(savedGrade) && savedGrade.contains("初")) {
            userType = 2;
        }

        if (!TextUtils.isEmpty(savedGrade) && savedGrade.contains("高")) {
            userType = 3;
        }
        new AskTeacherBooleanCallback(this, userType).request();
    }

    /**
     * 调接口上传请求
     */
    private void uploadQuestion() {
        String mContent = contentEdit.getText().toString().trim();
        final QuestionSubmitTask task = new QuestionSubmitTask(hostActivity);
        // Grade and subject are converted from display text to numbers. Every other field is set
        // only when present, so the request omits empty content, an unreadable photo, missing ids
        // and a blank credit.
        task.setGrade(GradeSubjectFactory.gradeToNum(gradeSelectView.getText().toString().trim()));
        task.setSubject(GradeSubjectFactory.subjectNameToNum(selectedSubject));

        if (StringUtil.isNotBlank(mContent)) {
            task.setContent(mContent);
        }

        // Bytes are read only if the path is non-blank and the file exists; a null read leaves the
        // request without a photo.
        if (StringUtil.isNotBlank(photoPath) && new File(photoPath).exists()) {
            byte[] bytes = CacheUtils.readFileBytes(new File(photoPath));
            if (bytes != null) {
                task.setPhotoBytes(bytes);
            }
        }

        if (StringUtil.isNotBlank(questionId)) {
            task.setQuestionId(questionId);
        }

        // closeQuestionId comes from the base class, which reads it from the same arguments
        // bundle.
        if (StringUtil.isNotBlank(closeQuestionId)) {
            task.setCloseQuestionId(closeQuestionId);
        }

        if (askQuestInfo != null && StringUtil.isNotBlank(askQuestInfo.credit)) {
            task.setCredit(askQuestInfo.credit);
        }

        task.setOnResponseListener(new ReleaseQuestionCallback(this));
        task.request();
    }
}
