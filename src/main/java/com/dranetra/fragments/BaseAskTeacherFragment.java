/*
 * Builds the shared ask-a-teacher screen that subclasses extend. onCreateView inflates the layout,
 * binds the photo, text, grade, subject and monthly-service views, and routes their clicks back to
 * onClick. Grade choice goes through a GradeSelector popup, and subject choice through a
 * SubjectAdapter grid whose selection listener is built around this fragment. Subclasses supply
 * onSubmitClicked, may override the no-op onSearchKeyword, and must call initGradePopup before the
 * grade view is clicked; photos are taken with openCamera under request code 1.
 */
package com.dranetra.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.AskTeaMonthlyActivity;
import com.dranetra.activity.RechargeActivity;
import com.dranetra.activity.SearchResultsActivity;
import com.dranetra.model.GradeSubjectInfo;
import com.dranetra.views.MultiPictureView;
import com.dranetra.views.NonScrollGridView;

import java.util.List;

import unnamed.DialogDismissRetryListener;
import unnamed.TutorGradeSelectListener;
import unnamed.BaseAskTeacherAlertDismissListener;
import unnamed.BaseAskTeacherConfirmListener;
import unnamed.DeviceUtils2;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.GradeSubjectBuilder;
import unnamed.GradeSelector;
import unnamed.SubjectAdapter;
import unnamed.BaseAskTeacherQueryListener;

public abstract class BaseAskTeacherFragment extends BaseFragment {
    private View rootView;
    /**
     * Views and state are public or protected so that subclasses and the listener helpers
     * constructed with this fragment can reach them.
     */
    public MultiPictureView multiPictureView;

    protected View photoLayout;
    public ImageView photoView;
    public ImageView deleteView;

    protected EditText contentEdit;
    protected TextView contentText;

    public TextView gradeSelectView; // 年级选择
    protected NonScrollGridView subjectGrid; // 科目选择
    protected View subjectArrow; // 科目选择的下拉按钮
    public View monthlyLayout; // 包月服务
    public TextView xuedouText; // 学豆文字描述
    protected TextView monthlyText; // 包月服务
    protected TextView needServerText;

    protected GradeSelector gradePopup;
    protected SubjectAdapter subjectAdapter;

    /**
     * Subject name picked in the grid. refreshSubjects marks it as selected, and a blank value
     * means no subject has been chosen.
     */
    public String selectedSubject;

    /**
     * Local file path of the attached photo, or null when there is none; the subclass sets and
     * clears it.
     */
    public String photoPath;

    /**
     * Read from the arguments in onCreate and forwarded by the subclass upload when non-blank.
     */
    protected String closeQuestionId;

    public abstract void onSubmitClicked();

    /**
     * Static bridge to the private startSearchResults for callers outside this class.
     */
    public static void startSearchOf(BaseAskTeacherFragment instance, String searchKeyword) {
        instance.startSearchResults(searchKeyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params on the XML root are not applied against
        // any container.
        rootView = inflater.inflate(R.layout.fm_base_ask_teacher, null);

        photoLayout = rootView.findViewById(R.id.rl_photo);
        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        deleteView = (ImageView) rootView.findViewById(R.id.iv_dele);
        multiPictureView = (MultiPictureView) rootView.findViewById(R.id.multiPictureView);
        contentEdit = (EditText) rootView.findViewById(R.id.edit_content);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);

        gradeSelectView = (TextView) rootView.findViewById(R.id.tv_grade_select);
        subjectGrid = (NonScrollGridView) rootView.findViewById(R.id.gv_subject);
        subjectArrow = rootView.findViewById(R.id.iv_sub_arrow);
        monthlyLayout = rootView.findViewById(R.id.ll_monthly_ser);
        xuedouText = (TextView) rootView.findViewById(R.id.tv_xuedou_des);

        monthlyText = (TextView) rootView.findViewById(R.id.tv_monthly_ser);
        needServerText = (TextView) rootView.findViewById(R.id.tv_need_server);

        subjectAdapter = new SubjectAdapter();
        subjectGrid.setAdapter(subjectAdapter);
        monthlyText.setOnClickListener(this);
        gradeSelectView.setOnClickListener(this);
        subjectArrow.setOnClickListener(this);
        subjectAdapter.setOnSubjectSelectedListener(new BaseAskTeacherQueryListener(this));
        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            closeQuestionId = getArguments().getString("close_question_id");
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grade_select:
                // gradePopup stays null until initGradePopup runs, so this case relies on the
                // subclass having called it. The arrow icon flips to point up while the popup is
                // open.
                gradePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                Drawable drawable = getResources().getDrawable(R.drawable.tutor_grade_arrow_up);
                gradeSelectView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case R.id.iv_sub_arrow:
                // Leaves placeholder mode in the subject adapter and hides the arrow; a later
                // updateSubjectArrow can show it again.
                subjectAdapter.setPlaceholderMode(false);
                subjectArrow.setVisibility(View.GONE);
                break;
            case R.id.tv_monthly_ser:
                // The analytics event is sent before the monthly-service screen opens.
                MobclickAgent.onEvent(getActivity(), "ATHrk_id");
                AskTeaMonthlyActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    public void updateSubjectArrow() {
        // The arrow is hidden only when the grade text equals teachingGrade_xiaoxue; any other
        // text, including empty text, shows it.
        if (GradeSubjectInfo.teachingGrade_xiaoxue.equals(gradeSelectView.getText().toString().trim())) {
            subjectArrow.setVisibility(View.GONE);
        } else {
            subjectArrow.setVisibility(View.VISIBLE);
        }
    }

    protected void onSearchKeyword(String searchKeyword) {}

    protected void initGradePopup() {
        // The popup takes the grade text at creation time as its starting value, so
        // gradeSelectView must be filled in first.
        gradePopup = new GradeSelector(getActivity(), gradeSelectView.getText().toString().trim(),
                new TutorGradeSelectListener(this));
    }

    public void refreshSubjects(boolean changeEditHint) {
        String curGradeStr = gradeSelectView.getText().toString().trim();

        List<GradeSubjectInfo> subjectList = loadGradeSubjects(curGradeStr);
        // At most one entry is marked selected: the first whose subject equals selectedSubject.
        // When selectedSubject is blank, none is marked.
        for (GradeSubjectInfo subjectInfo : subjectList) {
            if (!TextUtils.isEmpty(selectedSubject)
                    && subjectInfo.getSubject().equals(selectedSubject)) {
                subjectInfo.setSelected(true);
                break;
            }
        }
        subjectAdapter.setSubjects(subjectList, changeEditHint);
    }

    public List<GradeSubjectInfo> loadGradeSubjects(String region) {
        return GradeSubjectBuilder.buildGradeSubjects(region);
    }

    private void startSearchResults(String searchKeyword) {
        Intent intent = new Intent(this.getActivity(), SearchResultsActivity.class);
        // type 2 is sent only for a blank keyword, and TXT only for non-blank content.
        if (StringUtil.isBlank(searchKeyword)) {
            intent.putExtra("type", 2);
        }
        String contentStr = contentEdit.getText().toString().trim();
        if (StringUtil.isNotBlank(contentStr)) {
            intent.putExtra("TXT", contentStr);
        }
        // The "photo" extra carries the photo's path (the keyword), read by the results screen.
        intent.putExtra("photo", searchKeyword);
        intent.putExtra(AskTeacherFragment.intentAskToSearchKey, true);

        intent.putExtra("INTENT_FROM_QUEST_ASK", true);

        startActivity(intent);

        // The host activity finishes right after the results screen starts, so going back skips
        // this screen.
        getActivity().finish();
    }

    /**
     * 打开相机拍照
     */
    public void openCamera() {
        // Implicit intent with a custom action. Its result comes back under request code 1, where
        // the subclass onActivityResult reads the photo path; the shutter-sound flag defaults to
        // false.
        Intent intent = new Intent("dranetra.action.camera.student");
        intent.putExtra("take_photo_voice",
                PreferenceStore.getBooleanPref("takePhotoSound", false));
        startActivityForResult(intent, 1);
    }


    /**
     * 充值提示
     */
    public void showRechargeGuide(final String searchKeyword) {
        final Dialog dialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_ask_recharge_guide);
        final TextView rechargeView = (TextView) dialog.findViewById(R.id.tv_recharge);
        final TextView searchView = (TextView) dialog.findViewById(R.id.tv_search);
        // The recharge button gets a dismiss-and-retry listener, while the search button's
        // listener also carries searchKeyword.
        rechargeView.setOnClickListener(new DialogDismissRetryListener(this, dialog));
        searchView.setOnClickListener(new BaseAskTeacherConfirmListener(this, dialog, searchKeyword));
    }

    /**
     * 打开充值界面
     */
    public void openRecharge() {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        intent.putExtra("INTENT_FINISH_RECHARGE_SUCCEED", true);
        startActivity(intent);
    }

    /**
     * 展示照片为空
     */
    protected void showEmptyPhotoDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // setContentView runs after show() because AlertDialog installs its own content when it is
        // first shown, which would replace a layout set beforehand. The later findViewById calls
        // then search the custom layout.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_askquest);
        final TextView dialogContent = (TextView) dialog.findViewById(R.id.tv_content);
        dialogContent.setText("上传图片不能为空");
        View dialogSubmit = dialog.findViewById(R.id.tv_confirm);
        dialogSubmit.setOnClickListener(new BaseAskTeacherAlertDismissListener(this, dialog));
    }
}
