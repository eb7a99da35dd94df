/*
 * Shows grades and their subjects as two grids fed from the shared TutorConfigModel singleton, and
 * reports picks through OnGradeSubjectSelectListener. The constructor inflates the layout and
 * calls initViews, which attaches both adapters and then either shows the first grade at once or
 * starts a GradeConfigRequest. That request calls showFirstGrade after a successful load.
 * Selection here is held as a position in each adapter, not on the model items. Grid item clicks
 * go to separate listener classes that are given this view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.GradeSubjectInfo;
import com.dranetra.model.TutorConfigModel;

import java.util.ArrayList;
import java.util.List;

public class TutorGradeSubjectView extends LinearLayout {

    private static final String TAG = TutorGradeSubjectView.class.getSimpleName();

    /**
     * Callbacks for the two kinds of pick; onGradeSelected receives the grade's name, and
     * showFirstGrade calls it for the first grade.
     */
    public interface OnGradeSubjectSelectListener {
        void onGradeSelected(String grade);

        void onSubjectSelected(String subject);
    }

    private Context context;
    private GridView gradeGrid;
    private GridView subjectGrid;

    GradeAdapter gradeAdapter;
    SubjectAdapter subjectAdapter;
    private View rootView;
    OnGradeSubjectSelectListener listener;

    public TutorGradeSubjectView(Context context, OnGradeSubjectSelectListener callback) {
        super(context);
        this.context = context;
        // Inflated without a parent; initViews later adds it with match_parent params.
        rootView = LayoutInflater.from(context).inflate(R.layout.gradesubject_gridview, null);
        // The callback is stored before initViews, so a showFirstGrade run during construction can
        // already report the first grade.
        this.listener = callback;
        initViews();
    }

    private void initViews() {
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, rootParams);
        gradeGrid = (GridView) rootView.findViewById(R.id.gv_gride);
        subjectGrid = (GridView) rootView.findViewById(R.id.gv_subject);
        gradeAdapter = new GradeAdapter();
        subjectAdapter = new SubjectAdapter();
        gradeGrid.setAdapter(gradeAdapter);
        subjectGrid.setAdapter(subjectAdapter);
        // Config already loaded by an earlier screen is shown straight away; a null or empty grade
        // list triggers a request instead.
        if (TutorConfigModel.getInstance().gradeList != null && TutorConfigModel.getInstance().gradeList.size() > 0) {
            showFirstGrade();
        } else {
            // showFirstGrade runs later only if the request's callback gets response code 0 and a
            // non-null grade list.
            new GradeConfigRequest(this).request();
        }
        // Listeners are attached after the adapters, whichever branch ran above.
        gradeGrid.setOnItemClickListener(new TutorGradeItemClickListener(this));
        subjectGrid.setOnItemClickListener(new TutorSubjectItemClickListener(this));
    }

    /**
     * Reads element 0 of the shared grade list, so that list must hold at least one grade.
     * Example: with grades [A, B], the grid shows both, A's name is reported, and A's subjects
     * fill the subject grid with none highlighted.
     */
    final void showFirstGrade() {
        gradeGrid.setAdapter(gradeAdapter);
        gradeAdapter.setGrades(TutorConfigModel.getInstance().gradeList);
        if (listener != null) {
            listener.onGradeSelected(TutorConfigModel.getInstance().gradeList.get(0).name);
        }
        subjectAdapter.setSubjects(TutorConfigModel.getInstance().gradeList.get(0).subjectList);
    }

    public class GradeAdapter extends BaseAdapter {

        /**
         * Starts at 0, so before any click the first grade is highlighted, matching the grade
         * showFirstGrade reports.
         */
        private int selectedPosition;

        /**
         * Null until setGrades runs; getCount then returns 0, so getView is not asked for rows.
         */
        private List<TutorConfigModel.TutorGrade> grades;

        public List<TutorConfigModel.TutorGrade> getGrades() {
            return grades;
        }

        /**
         * Stores the position and redraws; the adapter does not check it against the list size.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Keeps the given list object itself and redraws the grid from it.
         */
        public void setGrades(List<TutorConfigModel.TutorGrade> grades) {
            this.grades = grades;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return grades == null ? 0 : grades.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the grade object; getGrades gives the actual
            // items.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.gv_item_grade, null);
            }
            TutorConfigModel.TutorGrade item = grades.get(position);
            final TextView gradeView = (TextView) ViewCache.findView(
                    convertView, R.id.tv_grade);
            if (StringUtil.isNotBlank(item.name)) {
                gradeView.setText(item.name);
            }
            // Highlighted rows use the pressed background and white text, and other rows the
            // normal ones; both branches set both, because rows are recycled.
            if (selectedPosition == position) {
                gradeView.setTextColor(context.getResources().getColor(R.color.white));
                gradeView.setBackgroundResource(R.drawable.sele_grade_pre);
            } else {
                gradeView.setTextColor(context.getResources().getColor(R.color.tv_color5));
                gradeView.setBackgroundResource(R.drawable.sele_grade_nor);
            }
            return convertView;
        }
    }

    public class SubjectAdapter extends BaseAdapter {
        /**
         * -1 matches no position, so no subject is highlighted until one is picked.
         */
        private int selectedPosition = -1;

        /**
         * Starts as an empty list, so the grid draws nothing before the first setSubjects call.
         */
        private List<TutorConfigModel.TutorSubject> subjects = new ArrayList<>();

        public List<TutorConfigModel.TutorSubject> getSubjects() {
            return subjects;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Resets the highlight when the list changes. Example: after position 2 is picked under
         * one grade, switching grades shows the new list with nothing highlighted rather than its
         * item 2.
         */
        public void setSubjects(List<TutorConfigModel.TutorSubject> subjects) {
            selectedPosition = -1;
            this.subjects = subjects;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return subjects == null ? 0 : subjects.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.gv_item_subject, null);
            }
            TutorConfigModel.TutorSubject item = subjects.get(position);
            final TextView subView = (TextView) ViewCache.findView(
                    convertView, R.id.tv_subject);
            final ImageView iconView = (ImageView) ViewCache.findView(
                    convertView, R.id.iv_subject);
            // The icon is only set for non-blank names; a blank name leaves both the text and the
            // icon from the recycled row.
            if (StringUtil.isNotBlank(item.name)) {
                subView.setText(item.name);
                setSubjectIcon(item, iconView, selectedPosition == position);
            }
            // Text color follows the same position test as the icon, so the two stay in step.
            if (selectedPosition == position) {
                subView.setTextColor(context.getResources().getColor(R.color.title_bgcolor));
            } else {
                subView.setTextColor(context.getResources().getColor(R.color.tv_color5));
            }
            return convertView;
        }

        /**
         * Compares the name with nine subject constants and chooses the pre drawable when selected
         * and the nor drawable otherwise. A name matching none of them leaves the view's image
         * unchanged.
         */
        private void setSubjectIcon(TutorConfigModel.TutorSubject item, ImageView view, boolean selected) {
            if (GradeSubjectInfo.shuxue.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_math_pre);
                } else {
                    view.setImageResource(R.drawable.subject_math_nor);
                }
            } else if (GradeSubjectInfo.yuwen.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_chinese_pre);
                } else {
                    view.setImageResource(R.drawable.subject_chinese_nor);
                }
            } else if (GradeSubjectInfo.yingyu.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_english_pre);
                } else {
                    view.setImageResource(R.drawable.subject_english_nor);
                }
            } else if (GradeSubjectInfo.shengwu.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_biology_pre);
                } else {
                    view.setImageResource(R.drawable.subject_biology_nor);
                }
            } else if (GradeSubjectInfo.zhengzhi.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_politics_pre);
                } else {
                    view.setImageResource(R.drawable.subject_politics_nor);
                }
            } else if (GradeSubjectInfo.lishi.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_history_pre);
                } else {
                    view.setImageResource(R.drawable.subject_history_nor);
                }
            } else if (GradeSubjectInfo.dili.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_geography_pre);
                } else {
                    view.setImageResource(R.drawable.subject_geography_nor);
                }
            } else if (GradeSubjectInfo.wuli.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_physics_pre);
                } else {
                    view.setImageResource(R.drawable.subject_physics_nor);
                }
            } else if (GradeSubjectInfo.huaxue.equals(item.name)) {
                if (selected) {
                    view.setImageResource(R.drawable.subject_chemistry_pre);
                } else {
                    view.setImageResource(R.drawable.subject_chemistry_nor);
                }
            }
        }
    }
}
