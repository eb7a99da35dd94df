/*
 * Shows the battle start screen: the user picks a grade and then a subject from two popup grids
 * and starts a match, or opens the ranking, record and collection screens. onCreate binds the
 * click targets, sizes the center image and calls requestGrades, whose network task is given a
 * PkSubjectCallback holding this activity; buildGradeList then reads PKGradeParser.getGrades(),
 * builds both popups and sets gradesLoaded. Until that flag is true, tapping either chooser starts
 * the request again instead of opening a popup. selectedGrade and selectedCourse are never
 * assigned in this class; they are public, and the popups' item listeners are given this activity.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.PKKey;
import com.dranetra.model.PKNewGrade;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.BooleanResultTask;
import unnamed.CommonUtil;
import unnamed.DensityUtils;
import unnamed.DialogManager;
import unnamed.PKGradeParser;
import unnamed.PkChapterItemClickListener;
import unnamed.PkLoadRunnable;
import unnamed.PkSubjectCallback;
import unnamed.PkSubjectItemClickListener;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class ActivityPK extends BaseActivity implements View.OnClickListener {

    /**
     * The grade and subject names a match is started with; a blank grade stops both startPk and
     * showCoursePopup, a blank course stops startPk.
     */
    public String selectedGrade;
    public String selectedCourse;
    public PopupWindow gradePopup;
    public PopupWindow coursePopup;
    public SubjectAdapter gradeAdapter;
    public SubjectAdapter courseAdapter;

    /**
     * True only after buildGradeList found at least one grade and created gradePopup, coursePopup
     * and both adapters; both choosers check it before touching those fields.
     */
    public boolean gradesLoaded = false;

    RelativeLayout mainContainer;
    ImageView centerImage;
    LinearLayout chooseLayout;
    LinearLayout rightLayout;
    public TextView gradeView;
    public TextView courseView;
    TextView startPkView;

    // Scales the center image relative to a 720x1230 design; retries until the container is laid out.
    private void resizeImage() {
        int layoutWidth = mainContainer.getWidth();
        int layoutHeight = mainContainer.getHeight();
        // Before the first layout pass both sizes are 0, so instead of sizing now a PkLoadRunnable
        // holding this activity is posted 10 ms later on the main looper.
        if (layoutWidth <= 0 || layoutHeight <= 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new PkLoadRunnable(ActivityPK.this), 10);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
            // Width and height scale independently, so the image can stretch. Example: a 1080x1845
            // container gives width 1080/720*453 = 679, height 1845/1230*570 = 855 and top margin
            // 255/1230*1845 = 382, the casts truncating 679.5 and 382.5.
            params.width = (int) (1.0f * layoutWidth / 720 * 453);
            params.height = (int) (1.0f * layoutHeight / 1230 * 570);
            params.setMargins(0, (int) ((255.0f / 1230) * layoutHeight), 0, 0);
            centerImage.setLayoutParams(params);
        }
    }

    private void showGradeChooser() {
        // Without loaded data a tap shows a toast and restarts the request; the popup can only
        // open on a later tap.
        if (gradesLoaded) {
            int[] location = new int[2];
            gradeView.getLocationOnScreen(location);
            // measure(0, 0) measures with unspecified specs, so the content height is known before
            // showing. The popup is then placed that height plus 10 dp above the grade view, in
            // absolute screen coordinates (no gravity).
            gradePopup.getContentView().measure(0, 0);
            gradePopup.showAtLocation(gradeView, Gravity.NO_GRAVITY, location[0], location[1] - gradePopup.getContentView().getMeasuredHeight() - DensityUtils.dpToPx(10.0F));
        }else {
            ToastUtil.showLongToast("开始请求年级科目数据！");
            requestGrades();
        }
    }

    private void showCoursePopup() {
        if (gradesLoaded) {
            if (StringUtil.isBlank(selectedGrade)) {
                ToastUtil.showLongToast("请先选择年级！");
            }else {
                // The subject list is rebuilt from the chosen grade on every open, so changing the
                // grade changes the subjects offered.
                courseAdapter.setItems(getSubjectNames(selectedGrade));
                int[] location = new int[2];
                courseView.getLocationOnScreen(location);
                coursePopup.getContentView().measure(0, 0);
                coursePopup.showAtLocation(courseView, Gravity.NO_GRAVITY, location[0], location[1] - coursePopup.getContentView().getMeasuredHeight() - DensityUtils.dpToPx(10.0F));
            }
        } else {
            ToastUtil.showLongToast("重新请求年级科目数据！");
            requestGrades();
        }
    }

    /**
     * Collects the subject names of every grade whose name equals grade, in order; no match gives
     * an empty list, and two grades with the same name would both contribute their subjects.
     */
    private List<String> getSubjectNames(String grade) {
        List<String> resutls = new ArrayList<>();
        List<PKNewGrade> grades = PKGradeParser.getGrades();
        for (int i = 0; i < grades.size(); i++) {
            PKNewGrade pkGrade = grades.get(i);
            if (StringUtil.isStringEqual(pkGrade.v, grade)) {
                for (int j = 0; j < pkGrade.subjects.size(); j++) {
                    resutls.add(pkGrade.subjects.get(j).v);
                }
            }
        }
        return resutls;
    }

    /**
     * Backs both the grade and the subject grid with plain strings; a null list counts as empty.
     */
    public class SubjectAdapter extends BaseAdapter {
        private List<String> items;
        /**
         * -1 highlights no cell. getView marks the matching cell pressed, but setSelectedIndex
         * does not call notifyDataSetChanged itself.
         */
        private int selectedIndex = -1;

        public SubjectAdapter(List<String> items) {
            this.items = items;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        /**
         * Replaces the list and redraws; passing null empties the grid.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null || items.size() == 0 ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled views are reused as they are, so the text and pressed state are always
                // rewritten below.
                convertView = LayoutInflater.from(ActivityPK.this).inflate(R.layout.item_my_course_select, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
            textView.setText(items.get(position));
            if (selectedIndex == position) {
                textView.setPressed(true);
            }else {
                textView.setPressed(false);
            }
            return convertView;
        }
    }

    /**
     * Builds the grade popup without displaying it; showGradeChooser displays it. Item taps go to
     * a PkSubjectItemClickListener holding this activity.
     */
    private void showGradePopup(List<String> items) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_choose_grade, null);
        GridView gradeGridView = (GridView) contentView.findViewById(R.id.gridview);
        gradeAdapter = new SubjectAdapter(items);
        gradeGridView.setAdapter(gradeAdapter);

        // Being focusable and outside-touchable, with a background drawable set, lets the popup
        // close on an outside touch or back press.
        gradePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopup.setFocusable(true);
        gradePopup.setOutsideTouchable(true);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradeGridView.setOnItemClickListener(new PkSubjectItemClickListener(this));
    }

    private void initCoursePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_choose_course, null);
        GridView courseGridView = (GridView) contentView.findViewById(R.id.gridview);
        // Starts with no items; showCoursePopup fills it for the chosen grade each time it opens.
        courseAdapter = new SubjectAdapter(null);
        courseGridView.setAdapter(courseAdapter);

        coursePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coursePopup.setFocusable(true);
        coursePopup.setOutsideTouchable(true);
        coursePopup.setBackgroundDrawable(new BitmapDrawable());
        courseGridView.setOnItemClickListener(new PkChapterItemClickListener(this));
    }
    
    /**
     * Each of the three open methods requires a non-blank stored uid and otherwise opens the login
     * screen instead of the target.
     */
    private void openRecord() {
        String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
        if (StringUtil.isNotBlank(uid)) {
            startActivity(new Intent(this, ActivityPKRecord.class));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, RegisterLoginActivity.class);
            startActivity(intent);
        }
    }

    private void openRink() {
        String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
        if (StringUtil.isNotBlank(uid)) {
            startActivity(new Intent(this, ActivityPKRink.class));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, RegisterLoginActivity.class);
            startActivity(intent);
        }
    }

    private void openCollect() {
        String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
        if (StringUtil.isNotBlank(uid)) {
            startActivity(new Intent(this, ActivityPKCollect.class));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, RegisterLoginActivity.class);
            startActivity(intent);
        }
    }

    public void startPk() {
        String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
        if (StringUtil.isNotBlank(uid)) {
            if (StringUtil.isBlank(selectedGrade)) {
                ToastUtil.showLongToast("请选择年级！");
            } else if (StringUtil.isBlank(selectedCourse)) {
                ToastUtil.showLongToast("请选择科目！");
            } else {
                // Looks up the numeric pair for the chosen names; the last argument joins both
                // names, so grade "A" and course "B" give "AB".
                int[] subjectParams = getSubjectParams(selectedGrade, selectedCourse);
                ActivityPKWaiting.launch(ActivityPK.this, subjectParams[0] + "", subjectParams[1] + "", "1", selectedGrade + selectedCourse);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, RegisterLoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Ranking, record, collection and start taps log an analytics event before acting; the
        // chooser and back taps do not.
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.tv_pk_rink:
                MobclickAgent.onEvent(this, "battle_ranking");
                openRink();
                break;
            case R.id.tv_pk_record:
                MobclickAgent.onEvent(this, "battle_record");
                openRecord();
                break;
            case R.id.tv_pk_collect:
                MobclickAgent.onEvent(this, "battle_collection");
                openCollect();
                break;
            case R.id.tv_choose_grade:
                showGradeChooser();
                break;
            case R.id.tv_choose_course:
                showCoursePopup();
                break;
            case R.id.tv_start_pk:
                MobclickAgent.onEvent(this, "battle_PK");
                startPk();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk);

        findViewById(R.id.bt_left).setOnClickListener(this);
        findViewById(R.id.tv_pk_rink).setOnClickListener(this);
        findViewById(R.id.tv_pk_record).setOnClickListener(this);
        findViewById(R.id.tv_pk_collect).setOnClickListener(this);
        findViewById(R.id.tv_start_pk).setOnClickListener(this);
        findViewById(R.id.tv_choose_course).setOnClickListener(this);
        findViewById(R.id.tv_choose_grade).setOnClickListener(this);

        gradeView = (TextView) findViewById(R.id.tv_choose_grade);
        courseView = (TextView) findViewById(R.id.tv_choose_course);
        mainContainer = (RelativeLayout) findViewById(R.id.rl_main_container);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        chooseLayout = (LinearLayout) findViewById(R.id.ll_choose);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        startPkView = (TextView) findViewById(R.id.tv_start_pk);

        // Sizing defers itself until layout, so it can be started here before the view is
        // measured; requestGrades then starts the load that later fills the popups.
        resizeImage();
        requestGrades();
    }

    private void requestGrades() {
        // Without a network only a toast is shown and gradesLoaded stays false, so the next
        // chooser tap tries again.
        if (!CommonUtil.isNetworkAvailable(this)) {
            ToastUtil.showNoNetworkToast();
        } else {
            BooleanResultTask request = new BooleanResultTask();
            request.setOnResponseListener(new PkSubjectCallback(this));
            request.request();
            // buildGradeList dismisses this progress dialog when it finds at least one grade.
            DialogManager.getInstance().show(this);
        }
    }

    /**
     * Returns the f and k values of the first subject named subject inside a grade named grade;
     * when nothing matches, both stay 0 and the result is {0, 0}.
     */
    private int[] getSubjectParams(String grade, String subject) {
        int[] result = new int[2];
        List<PKNewGrade> grades = PKGradeParser.getGrades();
        for (int i = 0; i < grades.size(); i++) {
            PKNewGrade pkGrade = grades.get(i);
            if (StringUtil.isStringEqual(pkGrade.v, grade)) {
                for (int j = 0; j < pkGrade.subjects.size(); j++) {
                    PKKey subjectKey = pkGrade.subjects.get(j);
                    if (StringUtil.isStringEqual(subjectKey.v, subject)) {
                        result[0] = subjectKey.f;
                        result[1] = subjectKey.k;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the parsed grades and, when there is at least one, builds both popups, closes the
     * progress dialog and sets gradesLoaded; with none it only clears the flag.
     */
    private void buildGradeList() {
        List<String> items = new ArrayList<>();
        List<PKNewGrade> grades = PKGradeParser.getGrades();
        for (int i = 0; i < grades.size(); i++) {
            PKNewGrade pkGrade = grades.get(i);
            items.add(pkGrade.v);
        }
        if (items.size() == 0) {
            gradesLoaded = false;
        } else {
            showGradePopup(items);
            initCoursePopup();
            DialogManager.getInstance().dismiss();
            this.gradesLoaded = true;
        }
    }
    
    /**
     * Lets other classes, which cannot call the private buildGradeList, rebuild the popups for a
     * given activity.
     */
    public static void refreshGradeList(ActivityPK activity) {
        activity.buildGradeList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts the same page name, so the start and end analytics events pair up.
        MobclickAgent.onPageEnd("ActivityPK2");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityPK2");
        super.onResume();
    }
    
    /**
     * Lets other classes, which cannot call the private resizeImage, run it for a given activity.
     */
    public static void resizeImageFor(ActivityPK activity) {
        activity.resizeImage();
    }
}
