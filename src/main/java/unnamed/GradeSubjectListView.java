/*
 * Displays a two-pane picker: a list of teaching grades and, beside it, the subjects for the
 * chosen grade. Construction inflates the layout, binds both ListViews, then builds the grade list
 * and four cached subject lists, with the all-grades list shown first. setGradeItemClick handles a
 * chosen grade: it swaps the subject adapter to the cached list for that grade and moves the
 * selection flag to the chosen grade. Selection is stored on the GradeSubjectInfo items
 * themselves, and both adapters read it when drawing rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.GradeSubjectInfo;

import java.util.List;

public class GradeSubjectListView extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private Context context;
    private ListView gradeListView;
    private ListView subjectListView;

    private GradeListAdapter gradeAdapter;
    private SubjectListAdapter subjectAdapter;

    /**
     * The grade items shown in the left list; their selected flags are what GradeListAdapter reads
     * to highlight a row.
     */
    private List<GradeSubjectInfo> teachingGrades; // 当前年级
    private List<GradeSubjectInfo> allSubjects; // 不限年级
    /**
     * One cached list per teaching grade, so switching back to a grade reuses the same item
     * objects instead of building new ones.
     */
    private List<GradeSubjectInfo> primarySubjects;
    private List<GradeSubjectInfo> middleSubjects;
    private List<GradeSubjectInfo> highSubjects;

    /**
     * Callback stored by setOnSelectSubjectListener; it is package-visible so code outside this
     * class can reach it.
     */
    GradeSubjectCallback listener;

    public GradeSubjectListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Needs rootView to be inflated already; init only calls this after checking it is non-null.
     */
    private void bindViews() {
        LinearLayout.LayoutParams rootParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, rootParams);
        gradeListView = (ListView) rootView.findViewById(R.id.lv_grade);
        subjectListView = (ListView) rootView.findViewById(R.id.lv_subject);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout params used are the wrap_content ones supplied in
        // bindViews.
        rootView = LayoutInflater.from(context).inflate(R.layout.gradesubject_listview, null);
        // If inflation yields null, nothing else runs and both adapters and list views stay null.
        if (rootView != null) {
            bindViews();
            loadData();
            initListeners();
        }
    }

    /**
     * Stamps the grade onto each cached subject and clears its selection, so a grade reopened
     * later shows no subject picked; null or empty lists are left alone.
     */
    private void applyGradeSelection(String grade, List<GradeSubjectInfo> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (GradeSubjectInfo item : items) {
            item.setGrade(grade);
            item.setSelected(GradeSubjectInfo.not_Selected);
        }
    }

    private void loadData() {
        // Runs after bindViews, because setAdapter below needs both list views to be bound.
        teachingGrades = GradeSubjectFactory.buildTeachingGrades();// 展示的年级信息
        allSubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(GradeSubjectInfo.all);
        primarySubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(GradeSubjectInfo.teachingGrade_xiaoxue);
        middleSubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(GradeSubjectInfo.teachingGrade_chuzhong);
        highSubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(GradeSubjectInfo.teachingGrade_gaozhong);
        gradeAdapter = new GradeListAdapter();
        gradeListView.setAdapter(gradeAdapter);
        // The subject list starts on the all-grades subjects before any grade is chosen.
        subjectAdapter = new SubjectListAdapter(allSubjects);
        subjectListView.setAdapter(subjectAdapter);

    }

    private void initListeners() {

    }

    /**
     * Example: an item whose teaching grade equals teachingGrade_xiaoxue resets primarySubjects,
     * or builds it if it is empty, and shows it. A grade matching none of the four constants, or a
     * blank grade, leaves the subject list as it was, yet the highlight still moves.
     */
    final void setGradeItemClick(GradeSubjectInfo info) {
        String grade = info.getTeachingGrade();
        if (StringUtil.isNotBlank(grade)) {
            if (GradeSubjectInfo.all.equals(grade)) {
                // The list is rebuilt only when the cache is null or empty; otherwise the existing
                // items are reset in place.
                if (allSubjects != null && allSubjects.size() > 0) {
                    applyGradeSelection(grade, allSubjects);
                } else {
                    allSubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(grade);//展示科目信息
                }
                subjectAdapter.setSubjects(allSubjects);
            } else if (GradeSubjectInfo.teachingGrade_xiaoxue.equals(grade)) {
                if (primarySubjects != null && primarySubjects.size() > 0) {
                    applyGradeSelection(grade, primarySubjects);
                } else {
                    primarySubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(grade);
                }
                subjectAdapter.setSubjects(primarySubjects);
            } else if (GradeSubjectInfo.teachingGrade_chuzhong.equals(grade)) {
                if (middleSubjects != null && middleSubjects.size() > 0) {
                    applyGradeSelection(grade, middleSubjects);
                } else {
                    middleSubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(grade);
                }
                subjectAdapter.setSubjects(middleSubjects);
            } else if (GradeSubjectInfo.teachingGrade_gaozhong.equals(grade)) {
                if (highSubjects != null && highSubjects.size() > 0) {
                    applyGradeSelection(grade, highSubjects);
                } else {
                    highSubjects = GradeSubjectBuilder.buildTeachingGradeSubjects(grade);
                }
                subjectAdapter.setSubjects(highSubjects);
            }
        }
        // Assumes loadData has run, because this loop does not check teachingGrades for null.
        for (GradeSubjectInfo item : teachingGrades) {
            item.setSelected(GradeSubjectInfo.not_Selected);
        }
        // All grades are cleared first, so after this the passed item is the one flagged as
        // selected.
        info.setSelected(GradeSubjectInfo.is_Selected);
        if (gradeAdapter != null) {
            gradeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rows are read straight from teachingGrades. The selected flag on each item drives the
     * highlight.
     */
    public class GradeListAdapter extends BaseAdapter {
        /**
         * Reference to the enclosing view, available to listeners that are given this adapter.
         */
        final GradeSubjectListView owner = GradeSubjectListView.this;

        @Override
        public int getCount() {
            return teachingGrades == null ? 0 : teachingGrades.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the item; rows read teachingGrades directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every visual property set below must be set on both the
            // selected and the unselected branch.
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.lv_item_grade, null);
            }
            GradeSubjectInfo item = teachingGrades.get(position);
            final TextView gradeView = ViewCache.findView(
                    convertView, R.id.tv_grade);// 年级显示
            final View viewSelect = ViewCache.findView(convertView,
                    R.id.view_select);// View左侧选择状态
            final RelativeLayout rlItem = ViewCache.findView(
                    convertView, R.id.rl_item);
            if (item != null) {
                if (StringUtil.isNotBlank(item.getTeachingGrade())) {
                    gradeView.setText(item.getTeachingGrade());
                }
                if (item.isSelected()) {
                    gradeView.setTextColor(context.getResources().getColor(R.color.title_bgcolor));
                    viewSelect.setVisibility(View.VISIBLE);
                } else {
                    gradeView.setTextColor(context.getResources().getColor(R.color.tv_color9));
                    viewSelect.setVisibility(View.GONE);
                }
                // A new listener is bound on each draw, so a recycled row always points at the
                // item for its current position.
                rlItem.setOnClickListener(new GradeListItemClickListener(this, item));
            }
            return convertView;
        }
    }

    public class SubjectListAdapter extends BaseAdapter {
        final GradeSubjectListView owner = GradeSubjectListView.this;
        /**
         * Holds the same list object as one of the outer caches, so flags changed on cached items
         * show up on the next redraw.
         */
        List<GradeSubjectInfo> subjects;

        public SubjectListAdapter(List<GradeSubjectInfo> subjects) {
            this.subjects = subjects;
        }

        /**
         * A null list is stored but not announced; getCount then reports 0 whenever the list is
         * next drawn.
         */
        public void setSubjects(List<GradeSubjectInfo> subjects) {
            this.subjects = subjects;
            if (subjects != null) {
                notifyDataSetChanged();
            }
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
                        R.layout.lv_item_subject, null);
            }
            GradeSubjectInfo item = subjects.get(position);// 科目
            final TextView subView = ViewCache.findView(
                    convertView, R.id.tv_subject);
            final LinearLayout llItem = ViewCache.findView(
                    convertView, R.id.rl_item);
            final ImageView viewSelect = ViewCache
                    .findView(convertView, R.id.iv_select);
            if (item != null) {
                if (StringUtil.isNotBlank(item.getSubject())) {
                    subView.setText(item.getSubject());
                }
                // Unselected subjects hide the check icon with INVISIBLE, which keeps its space,
                // unlike the GONE used for grade rows.
                if (item.isSelected()) {
                    subView.setTextColor(getResources().getColor(
                            R.color.title_bgcolor));
                    viewSelect.setVisibility(View.VISIBLE);
                } else {
                    subView.setTextColor(getResources().getColor(
                            R.color.tv_color9));
                    viewSelect.setVisibility(View.INVISIBLE);
                }
                // Rebinding per draw ties the listener to the item now shown in this recycled row.
                llItem.setOnClickListener(new SubjectSelectListener(this, item));
            }
            return convertView;
        }

    }

    public void setOnSelectSubjectListener(GradeSubjectCallback listener) {
        this.listener = listener;
    }
}
