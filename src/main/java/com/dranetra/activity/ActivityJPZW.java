/*
 * Shows a list of compositions filtered by an article type picked in a title popup, with three
 * more drop-down filter popups for grade, word count and genre. onCreate binds the views first,
 * then builds the type list from the launching Intent, selects the type whose key matches the
 * "key" extra and loads the first page. Loading is started by a JpzwListCallback built from the
 * shared CompositionQuery. The list, popup and refresh events go to listener objects constructed
 * with this activity; the static accessors below give code outside the class read and write access
 * to the private popups, adapters, views and selected values.
 */
package com.dranetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.model.ArticleKeywordModel;
import com.dranetra.model.ArticleTypeModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompositionListRequest.CompositionQuery;
import unnamed.CompositionResultAdapter;
import unnamed.CompositionSelectAdapter;
import unnamed.DensityUtils;
import unnamed.DialogManager;
import unnamed.JpzwArrowDismissListener;
import unnamed.JpzwArticleTypeClickListener;
import unnamed.JpzwCancelClickListener;
import unnamed.JpzwDismissListener;
import unnamed.JpzwItemClickListener;
import unnamed.JpzwLevelCancelClickListener;
import unnamed.JpzwLevelItemClickListener;
import unnamed.JpzwListCallback;
import unnamed.JpzwMenuCancelClickListener;
import unnamed.JpzwOptionCancelListener;
import unnamed.JpzwOptionClickListener;
import unnamed.JpzwOptionItemClickListener;
import unnamed.JpzwPopupDismissListener;
import unnamed.JpzwRefreshListener;
import unnamed.JpzwTypeDismissListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import unnamed.StringUtil;

public class ActivityJPZW extends BaseActivity implements View.OnClickListener {

	LinearLayout headLayout;
	public LinearLayout noDataLayout;
	public TextView titleText;

	ImageView titleArrow;
	ImageView backButton;
	public PullToRefreshListView pullRefreshListView;

	/**
	 * Backing list shared with CompositionResultAdapter, so changes to it appear in the list once
	 * the adapter is notified.
	 */
	public List<Object> items;
	public CompositionResultAdapter adapter;
	public ArticleTypeAdapter typeAdapter;
	/**
	 * Filled once in initFromIntent; ArticleTypeAdapter holds this same list reference, not a
	 * copy.
	 */
	List<ArticleTypeModel> types = new ArrayList<ArticleTypeModel>();

	public PopupWindow titlePopup;
	public ArticleTypeModel selectedType;

	private TextView tv_grade;
	private ImageView iv_grade_arrow;
	private PopupWindow gradePopup;
	private CompositionSelectAdapter gradeAdapter;// 年级
	private String gradeValue;

	private TextView tv_numberwords;
	private ImageView iv_numberwords_arrow;
	private PopupWindow wordsPopup;
	private CompositionSelectAdapter wordsAdapter;// 字数
	private String wordsValue;

	private TextView tv_genre;
	private ImageView iv_genre_arrow;
	private PopupWindow genrePopup;
	private CompositionSelectAdapter genreAdapter;// 体裁
	private String genreValue;

	private String typeValue;

	AdapterView.OnItemClickListener itemClickListener = new JpzwItemClickListener(
			this);
	PullToRefreshBase.OnRefreshListener2 refreshListener = new JpzwRefreshListener(
			this);

	/**
	 * Query shared by every load; its themes field is set from the selected type's key before the
	 * first request.
	 */
	public CompositionQuery request = new CompositionQuery();

	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jinpinzw);
		// initViews must run first because initFromIntent writes to titleText; the filter popups
		// only need the layout and string resources, so they are built last.
		initViews();
		initFromIntent();
		initGradePopup();
		initGenrePopup();
		initWordsPopup();
	}

	/**
	 * Builds the type list from the "list" extra, taking hk_num as key and hk_keyword as title,
	 * then selects the first type whose key equals the "key" extra. For example, with keys "3" and
	 * "7" and key "7", foundPos is 1, the title shows the second type's title and request.themes
	 * becomes "7" before loading.
	 */
	private void initFromIntent() {
		String key = "";
		Intent intent = getIntent();
		if (intent != null) {
			key = intent.getExtras().getString("key");
			List<ArticleKeywordModel> models = (List<ArticleKeywordModel>) intent
					.getSerializableExtra("list");
			for (ArticleKeywordModel model : models) {
				ArticleTypeModel type = new ArticleTypeModel();
				type.key = model.hk_num;
				type.title = model.hk_keyword;
				types.add(type);
			}
			// The type popup is built here because typeAdapter must exist before setSelectedIndex
			// is called below.
			initTypePopup();
			typeAdapter.notifyDataSetChanged();

		}
		// Without an Intent the key stays "" and types stays empty, so nothing is selected and
		// nothing is loaded; the same happens when no key matches.
		ArticleTypeModel find = null;
		int foundPos = 0;
		for (int idx = 0; idx < types.size(); ++idx) {
			if (types.get(idx).key.equals(key)) {
				find = types.get(idx);
				foundPos = idx;
				break;
			}
		}
		if (find != null) {
			// A null title is shown as an empty string rather than passed to setText.
			titleText.setText(find.title == null ? "" : find.title);
			typeAdapter.setSelectedIndex(foundPos);
			selectedType = find;
			request.themes = selectedType.key;
			loadArticles(request);
		}
	}

	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.ll_head);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		TextView tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		tv_no_data.setText("没有你想要的作文哦~");

		titleText = (TextView) findViewById(R.id.tv_title);
		titleArrow = (ImageView) findViewById(R.id.iv_tittle);
		titleText.setOnClickListener(this);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		backButton = (ImageView) findViewById(R.id.bt_left);
		backButton.setOnClickListener(this);

		// 年级
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		iv_grade_arrow = (ImageView) findViewById(R.id.iv_grade_arrow);

		// 字数
		tv_numberwords = (TextView) findViewById(R.id.tv_number_words);
		iv_numberwords_arrow = (ImageView) findViewById(R.id.iv_number_words_arrow);

		// 题材
		tv_genre = (TextView) findViewById(R.id.tv_genre);
		iv_genre_arrow = (ImageView) findViewById(R.id.iv_genre_arrow);

		// Grade listens on its text view, while word count and genre listen on their enclosing
		// layouts; onClick switches on exactly these three ids.
		tv_grade.setOnClickListener(this);
		findViewById(R.id.rl_number_words).setOnClickListener(this);
		findViewById(R.id.rl_genre).setOnClickListener(this);

		items = new ArrayList<Object>();
		adapter = new CompositionResultAdapter(this, items);
		pullRefreshListView.setAdapter(adapter);
		// Only pull-down refresh is enabled; refresh events go to refreshListener.
		pullRefreshListView.setMode(Mode.PULL_FROM_START);
		pullRefreshListView.setOnRefreshListener(refreshListener);
		pullRefreshListView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * Builds the full-screen type picker over the shared types list; it is called from
	 * initFromIntent or lazily from showTypePopup.
	 */
	void initTypePopup() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.composition_select, null);
		ListView listView = (ListView) popupView.findViewById(R.id.listview);
		typeAdapter = new ArticleTypeAdapter(this, types);
		listView.setAdapter(typeAdapter);

		titlePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		titlePopup.setOnDismissListener(new JpzwPopupDismissListener(this));
		titlePopup.setOutsideTouchable(true);
		// A background drawable, together with outside-touchable and focusable, lets the popup be
		// dismissed by outside touches and the Back key.
		titlePopup.setBackgroundDrawable(new BitmapDrawable());
		titlePopup.setFocusable(true);

		listView.setOnItemClickListener(new JpzwArticleTypeClickListener(this));

		// The popup fills the screen, so a tap on its root view outside the list rows reaches this
		// cancel listener.
		popupView.setOnClickListener(new JpzwMenuCancelClickListener(this));
	}

	// 年级
	private void initGradePopup() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.composition_select, null);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		gradeAdapter = new CompositionSelectAdapter(this, getResources()
				.getStringArray(R.array.grade_selections));
		listView.setAdapter(gradeAdapter);
		gradePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		gradePopup.setOnDismissListener(new JpzwArrowDismissListener(this));
		gradePopup.setOutsideTouchable(true);
		gradePopup.setBackgroundDrawable(new BitmapDrawable());
		gradePopup.setFocusable(true);

		listView.setOnItemClickListener(new JpzwOptionItemClickListener(this));

		view.setOnClickListener(new JpzwOptionCancelListener(this));
	}

	// 体裁
	private void initGenrePopup() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.composition_select, null);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		genreAdapter = new CompositionSelectAdapter(this, getResources()
				.getStringArray(R.array.genre_selections));
		listView.setAdapter(genreAdapter);
		genrePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		genrePopup.setOnDismissListener(new JpzwTypeDismissListener(this));
		genrePopup.setOutsideTouchable(true);
		genrePopup.setBackgroundDrawable(new BitmapDrawable());
		genrePopup.setFocusable(true);

		listView.setOnItemClickListener(new JpzwLevelItemClickListener(this));

		view.setOnClickListener(new JpzwLevelCancelClickListener(this));
	}

	// 字数
	private void initWordsPopup() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.composition_select, null);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		wordsAdapter = new CompositionSelectAdapter(this, getResources()
				.getStringArray(R.array.number_words_selections));
		listView.setAdapter(wordsAdapter);
		wordsPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		wordsPopup.setOnDismissListener(new JpzwDismissListener(this));
		wordsPopup.setOutsideTouchable(true);
		wordsPopup.setBackgroundDrawable(new BitmapDrawable());
		wordsPopup.setFocusable(true);

		listView.setOnItemClickListener(new JpzwOptionClickListener(this));

		view.setOnClickListener(new JpzwCancelClickListener(this));
	}

	// 加载作文列表
	private void loadArticles(CompositionQuery query) {
		if (StringUtil.isNotBlank(query.themes)) {
			new JpzwListCallback(this, query).request();
			DialogManager.getInstance().show(this);
		}
	}

	/**
	 * Adapter for the type picker that highlights a single row, the one at selectedIndex.
	 */
	public class ArticleTypeAdapter extends BaseAdapter {

		private List<ArticleTypeModel> types;
		private Context context;
		/**
		 * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
		 */
		private int selectedIndex;

		public ArticleTypeAdapter(Context context, List<ArticleTypeModel> types) {
			this.context = context;
			this.types = types;
		}

		/**
		 * Redraws the list right away so the highlight moves to the new row.
		 */
		public void setSelectedIndex(int idx) {
			this.selectedIndex = idx;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.types == null ? 0 : this.types.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null on an empty list instead of calling get.
			if (this.types != null && this.types.size() != 0) {
				return this.types.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup group) {
			// Reuses a recycled row view when one is given and inflates item_composition_select
			// only when none is.
			if (converView == null) {
				converView = LayoutInflater.from(this.context).inflate(
						R.layout.item_composition_select, null);
			}
			TextView textView = (TextView) converView
					.findViewById(R.id.tv_content);
			ImageView imageView = (ImageView) converView
					.findViewById(R.id.iv_tag);
			textView.setText(this.types.get(position).title);
			// The selected row uses title_bgcolor and shows iv_tag; the others use tv_color9 and
			// hide the tag as INVISIBLE, so every row keeps the same layout width.
			textView.setTextColor(position == selectedIndex ? context
					.getResources().getColor(R.color.title_bgcolor) : context
					.getResources().getColor(R.color.tv_color9));
			imageView.setVisibility(position == selectedIndex ? View.VISIBLE
					: View.INVISIBLE);
			return converView;
		}
	}

	/**
	 * Swaps the title arrow between the askedteacher_arrow_on and askedteacher_arrow_under
	 * drawables.
	 */
	public void setArrowUp(boolean isUp) {
		if (isUp) {
			titleArrow.setImageResource(R.drawable.askedteacher_arrow_on);
		} else {
			titleArrow.setImageResource(R.drawable.askedteacher_arrow_under);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_grade:
			// Each filter popup drops below headLayout, offset by 1.5 dp converted to pixels, and
			// its label and arrow switch to the highlighted look.
			gradePopup.showAsDropDown(headLayout, 0, DensityUtils.dpToPx(1.5f));
			iv_grade_arrow.setImageResource(R.drawable.priteacherlist_down);
			tv_grade.setTextColor(getResources().getColor(R.color.title_bgcolor));
			break;
		case R.id.rl_number_words:
			wordsPopup.showAsDropDown(headLayout, 0,
					DensityUtils.dpToPx(1.5f));
			iv_numberwords_arrow.setImageResource(R.drawable.priteacherlist_down);
			tv_numberwords.setTextColor(getResources().getColor(
					R.color.title_bgcolor));
			break;
		case R.id.rl_genre:
			genrePopup.showAsDropDown(headLayout, 0,
					DensityUtils.dpToPx(1.5f));
			tv_genre.setTextColor(getResources().getColor(R.color.title_bgcolor));
			iv_genre_arrow.setImageResource(R.drawable.priteacherlist_down);
			break;
		case R.id.bt_left:
			this.finish();
			break;
		// The title opens the type popup and turns its arrow up.
		case R.id.tv_title:
			showTypePopup();
			setArrowUp(true);
		}
	}

	private void showTypePopup() {
		// titlePopup is still null when initFromIntent had no Intent, so it is built here on first
		// use.
		if (this.titlePopup == null) {
			initTypePopup();
		}
		this.titlePopup.showAsDropDown(findViewById(R.id.title_layout));
	}

	/**
	 * Static accessors like this one return or assign a private field of the given activity; the
	 * setters return the value they were passed.
	 */
	public static ImageView getGradeArrow(ActivityJPZW activityJPZW) {
		return activityJPZW.iv_grade_arrow;
	}

	public static String getTypeValue(ActivityJPZW activityJPZW) {
		return activityJPZW.typeValue;
	}

	public static String setTypeValue(ActivityJPZW activityJPZW, String typeValue) {
		activityJPZW.typeValue = typeValue;
		return typeValue;
	}

	public static ImageView getGenreArrow(ActivityJPZW activityJPZW) {
		return activityJPZW.iv_genre_arrow;
	}

	public static TextView getGenreText(ActivityJPZW activityJPZW) {
		return activityJPZW.tv_genre;
	}

	public static CompositionSelectAdapter getGenreAdapter(
			ActivityJPZW activityJPZW) {
		return activityJPZW.genreAdapter;
	}

	public static PopupWindow getGenrePopup(ActivityJPZW activityJPZW) {
		return activityJPZW.genrePopup;
	}

	public static String getGenreValue(ActivityJPZW activityJPZW) {
		return activityJPZW.genreValue;
	}

	public static String setGenreValue(ActivityJPZW activityJPZW, String genreValue) {
		activityJPZW.genreValue = genreValue;
		return genreValue;
	}

	public static CompositionSelectAdapter getWordsAdapter(
			ActivityJPZW activityJPZW) {
		return activityJPZW.wordsAdapter;
	}

	public static PopupWindow getWordsPopup(ActivityJPZW activityJPZW) {
		return activityJPZW.wordsPopup;
	}

	public static TextView getWordsText(ActivityJPZW activityJPZW) {
		return activityJPZW.tv_numberwords;
	}

	public static String getWordsValue(ActivityJPZW activityJPZW) {
		return activityJPZW.wordsValue;
	}

	public static String setWordsValue(ActivityJPZW activityJPZW, String wordsValue) {
		activityJPZW.wordsValue = wordsValue;
		return wordsValue;
	}

	public static ImageView getWordsArrow(ActivityJPZW activityJPZW) {
		return activityJPZW.iv_numberwords_arrow;
	}

	public static CompositionSelectAdapter getGradeAdapter(
			ActivityJPZW activityJPZW) {
		return activityJPZW.gradeAdapter;
	}

	public static PopupWindow getGradePopup(ActivityJPZW activityJPZW) {
		return activityJPZW.gradePopup;
	}

	public static TextView getGradeText(ActivityJPZW activityJPZW) {
		return activityJPZW.tv_grade;
	}

	/**
	 * Static entry points forwarding to the private loadArticles and openDetail on the given
	 * activity.
	 */
	public static void loadArticles(ActivityJPZW form, CompositionQuery query) {
		form.loadArticles(query);
	}

	public static void openDetail(ActivityJPZW form, String articeId) {
		form.openDetail(articeId);
	}

	/**
	 * Opens ArticleDetailActivity and passes the id under the "art_id" extra.
	 */
	private void openDetail(String articleId) {
		Intent intent = new Intent(this, ArticleDetailActivity.class);
		intent.putExtra("art_id", articleId);
		startActivity(intent);
	}

	public static String getGradeValue(ActivityJPZW activityJPZW) {
		return activityJPZW.gradeValue;
	}

	public static String setGradeValue(ActivityJPZW activityJPZW, String gradeValue) {
		activityJPZW.gradeValue = gradeValue;
		return gradeValue;
	}

}
