/*
 * Lists star teachers' answers in a pull-to-refresh list, filtered by grade, subject and sort,
 * each chosen from a popup under a three-option card. setupViews builds the card, the list and the
 * three popups, shows a dialog and sends the first request. Each option click highlights its card
 * slot and drops the matching popup below div_bottom_line. requestAnswers builds every request
 * from the current card labels, selectedSort and mPage. The static accessors at the end expose the
 * private popups, card, adapter, list and sort index. Tapping a row opens that teacher's detail
 * page, and the right title icon opens MyTeacherListActivity.
 */
package com.dranetra.teacher.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.teacher.model.StarTeacherModel;
import com.dranetra.teacher.views.ThreeOptionCardView;
import com.dranetra.views.CustomListView;

import unnamed.AnswerAdapter;
import unnamed.AnswerListRequest;
import unnamed.AppLog;
import unnamed.GotoClickListener;
import unnamed.GradeDismissListener;
import unnamed.StarGradeItemClickListener;
import unnamed.GradeViewClickListener;
import unnamed.TextTagAdapter;
import unnamed.DialogManager;
import unnamed.StarAnswerRefreshListener;
import unnamed.SortDismissListener;
import unnamed.StarSortItemClickListener;
import unnamed.CompositionSelectAdapter;
import unnamed.SortViewClickListener;
import unnamed.SubjectDismissListener;
import unnamed.StarSubjectItemClickListener;
import unnamed.SubjectViewClickListener;
import unnamed.GradeSubjectFactory;

public class StarTheacherAnswerActivity extends ActivityFrame implements AdapterView.OnItemClickListener,
		ThreeOptionCardView.ItemClickListener {

	private CustomListView answerList;

	private AnswerAdapter answerAdapter;

	private PullToRefreshListView refreshList;

	private PopupWindow gradePopup;

	private PopupWindow subjectPopup;

	private PopupWindow sortPopup;

	/**
	 * -1 means no sort is chosen. The value changes only through setSelectedSort.
	 */
	private int selectedSort = -1;

	private ThreeOptionCardView optionCard;

	/**
	 * Filters are read back from the card labels, so the label text is what GradeSubjectFactory turns into
	 * grade and subject codes.
	 */
	private void requestAnswers() {
		// The labels start as the grade and subject resource strings set in setupViews, so until a
		// choice replaces them, the factory receives those captions.
		String grade = GradeSubjectFactory.gradeToNum(optionCard.getTextViews()[0].getText().toString().trim());
		String subject = GradeSubjectFactory.subjectNameToNum(optionCard.getTextViews()[1].getText().toString().trim());
		String sort = "";
		// Sort indices are sent one higher, so 0 becomes "1" and 1 becomes "2"; the -1 default
		// sends an empty string.
		if (selectedSort >= 0) {
			sort = "" + (selectedSort + 1);
		}

		AppLog.logDebug("DirectaskTeachersTask", "grade: " + grade + ", subject: " + subject + ", sort: " + sort + ", page: " + mPage);
		// Each call creates a new AnswerListRequest carrying the page number and page size as
		// decimal strings.
		new AnswerListRequest(this, grade, subject, sort, "" + mPage, "" + PAGE_SIZE).request();
	}

	private void initGradePopup() {
		View contentView = getLayoutInflater().inflate(R.layout.my_collection_selections, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
		gridView.setNumColumns(3);
		// Nine labels fill the three-column grid as three rows.
		String[] grades = new String[] { "全部", "小学", "", "初一", "初二", "初三", "高一", "高二", "高三" };
		final TextTagAdapter gridAdapter = new TextTagAdapter(this, grades);
		gridView.setAdapter(gridAdapter);

		// The popup fills the space below its anchor.
		gradePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		gradePopup.setOnDismissListener(new GradeDismissListener(this));
		// Outside touch, a background drawable and focus together let a tap outside the popup or
		// the back key dismiss it, which runs GradeDismissListener.
		gradePopup.setOutsideTouchable(true);
		gradePopup.setBackgroundDrawable(new BitmapDrawable());
		gradePopup.setFocusable(true);
		gridView.setOnItemClickListener(new StarGradeItemClickListener(this, gridAdapter));
		// Clicks on the popup's own content view, rather than on a grid cell, go to
		// GradeViewClickListener.
		contentView.setOnClickListener(new GradeViewClickListener(this));
	}

	private void initSubjectPopup() {
		View contentView = getLayoutInflater().inflate(R.layout.my_collection_selections, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
		// Unlike the grade grid, the column count is left to the layout, and the labels come from
		// a string-array resource.
		TextTagAdapter adapter = new TextTagAdapter(this, getResources().getStringArray(R.array.my_collection_selections));
		gridView.setAdapter(adapter);

		subjectPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		subjectPopup.setOnDismissListener(new SubjectDismissListener(this));
		subjectPopup.setOutsideTouchable(true);
		subjectPopup.setBackgroundDrawable(new BitmapDrawable());
		subjectPopup.setFocusable(true);
		gridView.setOnItemClickListener(new StarSubjectItemClickListener(this, adapter));
		contentView.setOnClickListener(new SubjectViewClickListener(this));
	}

	private void initSortPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View customView = inflater.inflate(R.layout.composition_select, null);
		ListView listView = (ListView) customView.findViewById(R.id.listview);
		// Two entries at positions 0 and 1; a selectedSort of 0 or 1 is sent as sort "1" or "2".
		final String[] data = { "解题数量", "好评率" };
		final CompositionSelectAdapter adapter = new CompositionSelectAdapter(this, data);
		listView.setAdapter(adapter);

		sortPopup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		sortPopup.setOnDismissListener(new SortDismissListener(this));
		sortPopup.setOutsideTouchable(true);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setFocusable(true);
		listView.setOnItemClickListener(new StarSortItemClickListener(this, adapter));
		customView.setOnClickListener(new SortViewClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	public void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View customView = inflater.inflate(R.layout.activity_star_teacher_answer, null);
		setFrameContent(customView);

		// The card has exactly three slots, and the code indexes them 0, 1 and 2 for grade,
		// subject and sort.
		optionCard = (ThreeOptionCardView) customView.findViewById(R.id.card_option);
		// This is looked up on the activity, not on customView, so it only works after
		// setFrameContent has put customView in the window.
		answerList = (CustomListView) findViewById(R.id.customListView);
		refreshList = answerList.getListView();
		titleText.setText(R.string.star_teacher_answer);
		answerList.getNoDataTextView().setText("目前明星老师都在忙,问问其他老师吧！");
		answerList.getGotoTextView().setText("去问问其他老师");
		answerList.getGotoTextView().setVisibility(View.VISIBLE);
		answerList.getGotoTextView().setOnClickListener(new GotoClickListener(this));

		// These captions are what requestAnswers reads back until a popup choice replaces them.
		optionCard.getTextViews()[0].setText(R.string.grade);
		optionCard.getTextViews()[1].setText(R.string.subject);
		optionCard.getTextViews()[2].setText(R.string.sort);
		optionCard.setOnItemClickListener(this);

		// All three popups must exist before the first option click, because onOptionClick uses
		// them without null checks.
		initGradePopup();
		initSubjectPopup();
		initSortPopup();

		answerAdapter = new AnswerAdapter(this);
		refreshList.setAdapter(answerAdapter);
		// The divider is removed from the inner ListView that the pull-to-refresh wrapper holds,
		// not from the wrapper.
		refreshList.getListView().setDivider(null);
		refreshList.setOnRefreshListener(new StarAnswerRefreshListener(this));
		rightIcon.setImageResource(R.drawable.follow_teacher);
		rightIcon.setVisibility(View.VISIBLE);
		((View) rightIcon.getParent()).setOnClickListener(this);
		refreshList.setOnItemClickListener(this);
		DialogManager.getInstance().show(this);
		// The first page is requested only after the adapter and listeners are in place.
		requestAnswers();
	}

	@Override
	public void onOptionClick(int position) {
		// position indexes both card arrays, so only 0 to 2 are valid. Each of those opens its own
		// popup below div_bottom_line, which is looked up from the window on every click.
		optionCard.getImageViews()[position].setBackgroundResource(R.drawable.priteacherlist_down);
		optionCard.getTextViews()[position].setTextColor(getResources().getColor(R.color.title_bgcolor));
		if (position == 0) {
			gradePopup.showAsDropDown(findViewById(R.id.div_bottom_line));
		}
		if (position == 1) {
			subjectPopup.showAsDropDown(findViewById(R.id.div_bottom_line));
		}
		if (position == 2) {
			sortPopup.showAsDropDown(findViewById(R.id.div_bottom_line));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// setupViews gave rightIcon's parent this activity as its click listener, and
		// super.onClick runs first for the frame's own views.
		if (v == rightIcon.getParent()) {
			Intent intent = new Intent(StarTheacherAnswerActivity.this, MyTeacherListActivity.class);
			this.startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are taken as one above the data index, so position 1 reads item 0. With 5
		// items, position 6 fails the check because 5 > 5 is false.
		if (answerAdapter.getCount() > position - 1) {
			StarTeacherModel model = (StarTeacherModel) answerAdapter.getData().get(position - 1);
			// Rows that are null or have an empty t_id are ignored.
			if (model != null && !TextUtils.isEmpty(model.t_id)) {
				ActivityTeacherDetail.start(this, model.t_id);
			}
		}
	}

	// Accessors for the popup, list and request classes.
	public static ThreeOptionCardView getOptionCard(StarTheacherAnswerActivity activity) {
		return activity.optionCard;
	}

	public static PopupWindow getGradePopup(StarTheacherAnswerActivity activity) {
		return activity.gradePopup;
	}

	public static PopupWindow getSubjectPopup(StarTheacherAnswerActivity activity) {
		return activity.subjectPopup;
	}

	public static PopupWindow getSortPopup(StarTheacherAnswerActivity activity) {
		return activity.sortPopup;
	}

	/**
	 * Stores the chosen sort index; -1 clears the sort back to none.
	 */
	public static void setSelectedSort(StarTheacherAnswerActivity activity, int selectedSort) {
		activity.selectedSort = selectedSort;
	}

	public static AnswerAdapter getAnswerAdapter(StarTheacherAnswerActivity activity) {
		return activity.answerAdapter;
	}

	public static CustomListView getAnswerList(StarTheacherAnswerActivity activity) {
		return activity.answerList;
	}

	/**
	 * Lets outside classes start a new request with the current labels, sort and page.
	 */
	public static void requestAnswers(StarTheacherAnswerActivity activity) {
		activity.requestAnswers();
	}
}
