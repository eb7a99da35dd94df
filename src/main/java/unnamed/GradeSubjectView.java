/*
 * Two-list picker of grades and subjects, filled from the stored uid and grade preferences. The
 * constructor inflates the layout, finds both ListViews and loads data, in that order. loadGrades
 * builds the grade list and all four subject lists, then calls loadSubjects, which rebuilds the
 * list for the stored grade and installs a new SubjectAdapter. Row taps go to
 * GradeItemClickListener and SubjectItemClickListener, which receive the adapter and the row's
 * model.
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

public class GradeSubjectView extends LinearLayout implements View.OnClickListener {

	private ListView gradeList;
	private ListView subjectList;

	private View rootView;

	private Context context;

	/**
	 * One subject list per grade key; loadSubjects replaces the one it shows with a freshly built
	 * list.
	 */
	List<GradeSubjectInfo> grades, xiaoxueSubjects, chuyiSubjects,
			chuerSubjects, chusanSubjects;

	GradeSubjectCallback selectSubjectListener;

	/**
	 * Recreated on every loadSubjects call, so a reference taken earlier points at an adapter no
	 * longer attached to subjectList.
	 */
	SubjectAdapter subjectAdapter;

	public GradeSubjectView(Context context) {
		super(context);
		this.context = context;
		// Inflated with no parent, so the layout root's own LayoutParams are dropped; initViews
		// supplies MATCH_PARENT params when adding it.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.gradesubject_listview, null);
		if (rootView != null) {
			initViews();
			loadGrades();
		}
	}

	private void initViews() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(rootView, layoutParams);

		gradeList = (ListView) rootView.findViewById(R.id.lv_grade);
		subjectList = (ListView) rootView.findViewById(R.id.lv_subject);

	}

	private void loadGrades() {
		// A logged-in user, one with a non-blank uid preference, gets grades built from their
		// stored grade; otherwise an empty grade key is passed.
		if (StringUtil.isNotBlank(PreferenceStore.getStringPref(
				ApiConstants.uidKey))) {
			grades = GradeSubjectFactory.buildGradesWithAll(PreferenceStore
					.getStringPref(ApiConstants.gradeKey));
		} else {
			grades = GradeSubjectFactory.buildGradesWithAll("");
		}

		GradeAdapter gradeAdapter = new GradeAdapter();
		gradeList.setAdapter(gradeAdapter);

		// All four lists are built here, but loadSubjects rebuilds the one matching the stored
		// grade before showing it.
		xiaoxueSubjects = GradeSubjectBuilder
				.buildGradeSubjects(GradeSubjectInfo.xiaoxue);
		chuyiSubjects = GradeSubjectBuilder.buildGradeSubjects(GradeSubjectInfo.chuyi);
		chuerSubjects = GradeSubjectBuilder.buildGradeSubjects(GradeSubjectInfo.chuer);
		chusanSubjects = GradeSubjectBuilder.buildGradeSubjects(GradeSubjectInfo.chusan);
		loadSubjects();

	}

	@Override
	public void onClick(View view) {

	}

	public void setOnSelectSubjectListener(
			GradeSubjectCallback listener) {
		this.selectSubjectListener = listener;
	}

	public class GradeAdapter extends BaseAdapter {
		final GradeSubjectView owner = GradeSubjectView.this;
		@Override
		public int getCount() {
			return grades == null ? 0 : grades.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the GradeSubjectInfo, so callers read the model from
			// grades themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then recycled; ViewCache keeps each row's child lookups
			// in its tag, so only the first findView per id calls findViewById.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.lv_item_grade,
						null);
			}

			GradeSubjectInfo grade = grades.get(position);

			TextView tv_grade = ViewCache.findView(convertView,
					R.id.tv_grade);
			RelativeLayout rl_item = ViewCache.findView(convertView,
					R.id.rl_item);
			View view_select = ViewCache.findView(convertView,
					R.id.view_select);

			if (grade != null) {
				if (StringUtil.isNotBlank(grade.getGrade())) {
					tv_grade.setText(grade.getGrade());
				}

				// The selected grade gets the title color and a visible marker; the others get
				// tv_color9 and the marker removed from layout. Both branches set every property
				// because a recycled row carries its previous state.
				if (grade.isSelected()) {
					tv_grade.setTextColor(context.getResources().getColor(
							R.color.title_bgcolor));
					view_select.setVisibility(View.VISIBLE);
				} else {
					tv_grade.setTextColor(context.getResources().getColor(
							R.color.tv_color9));
					view_select.setVisibility(View.GONE);
				}

				// A new listener is attached on each bind, so a recycled row always acts on the
				// grade it currently shows.
				rl_item.setOnClickListener(new GradeItemClickListener(this,
						grade));
			}
			return convertView;
		}
	}

	public class SubjectAdapter extends BaseAdapter {
		final GradeSubjectView owner = GradeSubjectView.this;
		List<GradeSubjectInfo> subjects;

		/**
		 * A null list empties the adapter through getCount but sends no change notification.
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
				convertView = View
						.inflate(context, R.layout.lv_item_subject, null);
			}

			GradeSubjectInfo subject = subjects.get(position);

			TextView tv_subject = ViewCache.findView(convertView,
					R.id.tv_subject);
			LinearLayout rl_item = ViewCache.findView(convertView,
					R.id.rl_item);
			ImageView iv_select = ViewCache.findView(convertView,
					R.id.iv_select);

			if (subject != null) {
				if (StringUtil.isNotBlank(subject.getSubject())) {
					tv_subject.setText(subject.getSubject());
				}

				if (subject.isSelected()) {
					tv_subject.setTextColor(getResources().getColor(
							R.color.title_bgcolor));
					iv_select.setVisibility(View.VISIBLE);
				} else {
					tv_subject.setTextColor(getResources().getColor(
							R.color.tv_color9));
					// INVISIBLE rather than GONE keeps the check icon's space, so unselected rows
					// keep the same layout.
					iv_select.setVisibility(View.INVISIBLE);
				}

				rl_item.setOnClickListener(new SubjectItemClickListener(this,
						subject));
			}
			return convertView;
		}
	}

	private void loadSubjects() {
		String grade = PreferenceStore.getStringPref(ApiConstants.gradeKey);
		subjectAdapter = new SubjectAdapter();
		subjectList.setAdapter(subjectAdapter);
		// Only the first three keys are matched; any other stored grade, null or empty included,
		// falls to the last branch, which builds a list from that value and stores it as
		// chusanSubjects.
		if (GradeSubjectInfo.xiaoxue.equals(grade)) {
			xiaoxueSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
			subjectAdapter.setSubjects(xiaoxueSubjects);
		} else if (GradeSubjectInfo.chuyi.equals(grade)) {
			chuyiSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
			subjectAdapter.setSubjects(chuyiSubjects);
		} else if (GradeSubjectInfo.chuer.equals(grade)) {
			chuerSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
			subjectAdapter.setSubjects(chuerSubjects);
		} else {
			chusanSubjects = GradeSubjectBuilder.buildGradeSubjects(grade);
			subjectAdapter.setSubjects(chusanSubjects);
		}
	}
}
