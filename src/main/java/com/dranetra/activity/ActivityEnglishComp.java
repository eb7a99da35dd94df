/*
 * Shows a pull-to-refresh list of English compositions, filtered through two pop-up two-level
 * menus, one for kinds and one for grades. onCreate binds the views, reads a genre code and name
 * from the launching intent and starts the first article request. Then, for each menu, it parses
 * the copy cached in preferences, asks the server for a fresh one and builds the popup. parseKinds
 * and parseGrades fill the shared node lists from a response whose "msg" is decrypted into a JSON
 * array, and the CheckableItemAdapters wrap those same lists. All filters meet in requestParams,
 * whose page selectKind and readIntentExtras reset to 1 before requesting.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.model.ArticleTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.ArticleRequestTask;
import unnamed.CheckableItemAdapter;
import unnamed.ClassListCallback;
import unnamed.CompositionListTask.CompositionQuery;
import unnamed.CompositionResultAdapter;
import unnamed.DesCrypto;
import unnamed.DensityUtils;
import unnamed.DialogManager;
import unnamed.EnglishCompDismissListener;
import unnamed.EnglishCompItemClickListener;
import unnamed.EnglishCompTextListener;
import unnamed.GenreRequestTask;
import unnamed.GradeSelectListener;
import unnamed.KindDismissListener;
import unnamed.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import unnamed.SelectableNode;
import unnamed.StepCompleteListener;
import unnamed.StringUtil;
import unnamed.SubGradeSelectListener;
import unnamed.SubKindSelectListener;
import unnamed.TwoLevelMenu;

/**
 * 英语作文
 */
public class ActivityEnglishComp extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private PullToRefreshListView listView;
	private LinearLayout noDataLayout;
	private ImageView titleImage;
	private CompositionResultAdapter listAdapter;
	private List<Object> articleList;
	private LinearLayout headLayout;
	private RelativeLayout gradeLayout, kindLayout;
	
	private CheckableItemAdapter gradeAdapter, subGradeAdapter;
	private CheckableItemAdapter kindAdapter, subKindAdapter;
	private TextView gradeText, kindText;
	private ImageView kindArrow, gradeArrow;
	private PopupWindow gradePopup, kindPopup;
	/**
	 * Genre name from the intent; shown in kindText and compared with each parsed kind name to
	 * preselect that kind.
	 */
	private String word;
	/**
	 * Genre code from the intent; it becomes requestParams.genre, so a blank value means no
	 * article request is made.
	 */
	private String key;
	//列表 一级分类
	List<Object> kinds = new ArrayList<Object>();
	//列表 二级分类
	public List<Object> subKinds = new ArrayList<Object>();
	/**
	 * Level-one grade nodes, with the "全部" entry and its empty code at index 0; gradeAdapter wraps
	 * this same list.
	 */
	List<Object> grades = new ArrayList<Object>();
	/**
	 * Children of the chosen grade, wrapped by subGradeAdapter; public, so code outside this class
	 * can refill it.
	 */
	public List<Object> subGrades = new ArrayList<Object>();
	/**
	 *  分类 列表数据 
	 */
	List<ArticleTypeModel> articleTypes = new ArrayList<ArticleTypeModel>();
	/**
	 * Set when a parsed kind's name equals word.
	 */
	private boolean subMatched;
	
	AdapterView.OnItemClickListener itemClickListener = new EnglishCompItemClickListener(this);
	
	PullToRefreshBase.OnRefreshListener2 refreshListener = new StepCompleteListener(this);
	
	/**
	 * Shared query for article requests: genre comes from the intent and grade from selectKind,
	 * and page goes back to 1 whenever either is set here.
	 */
	public CompositionQuery requestParams = new CompositionQuery();
	
	// Accessors used by the listener and request classes
	public static CheckableItemAdapter getSubKindAdapter(ActivityEnglishComp comp){
		return comp.subKindAdapter;
	}
	
	public static PopupWindow getKindPopup(ActivityEnglishComp comp){
		return comp.kindPopup;
	}
	
	public static TextView getKindText(ActivityEnglishComp comp){
		return comp.kindText;
	}
	
	public static void doHighlightKind(ActivityEnglishComp comp){
		comp.highlightKind();
	}
	
	public static CheckableItemAdapter getSubGradeAdapter(ActivityEnglishComp comp){
		return comp.subGradeAdapter;
	}
	
	public static PopupWindow getGradePopup(ActivityEnglishComp comp){
		return comp.gradePopup;
	}
	
	public static TextView getGradeText(ActivityEnglishComp comp){
		return comp.gradeText;
	}
	
	public static void doHighlightGrade(ActivityEnglishComp comp){
		comp.highlightGrade();
	}
	
	public static PullToRefreshListView getListView(ActivityEnglishComp comp){
		return comp.listView;
	}
	
	public static List getArticleList(ActivityEnglishComp comp){
		return comp.articleList;
	}
	
	public static CompositionResultAdapter getListAdapter(ActivityEnglishComp comp){
		return comp.listAdapter;
	}
	
	public static LinearLayout getNoDataLayout(ActivityEnglishComp comp){
		return comp.noDataLayout;
	}
	
	public static void doRequestArticles(ActivityEnglishComp comp, CompositionQuery params){
		comp.requestArticles(params);
	}
	
	public static void doSelectKind(ActivityEnglishComp comp, SelectableNode data){
		comp.selectKind(data);
	}
	
	public static void doParseKinds(ActivityEnglishComp comp, String raw){
		comp.parseKinds(raw);
	}
	
	public static void doParseGrades(ActivityEnglishComp comp, String raw){
		comp.parseGrades(raw);
	}
	
	public static void doOpenArticle(ActivityEnglishComp comp, String artId){
		comp.openArticle(artId);
	}
	
	/**
	 * Sends a request only when a genre is set, so a screen opened without a genre loads no
	 * articles; the loading dialog is shown after the task's request call.
	 */
	private void requestArticles(CompositionQuery params){
		if(StringUtil.isNotBlank(params.genre)){
			ArticleRequestTask request = new ArticleRequestTask(this, params);
			request.request();
			DialogManager.getInstance().show(this);
		}
	}
	
	/**
	 * Despite its name, applies a grade choice: it marks the node selected, shows its name in
	 * gradeText, closes the grade popup and reloads page 1 filtered by the node's code.
	 */
	private void selectKind(SelectableNode data){
		data.selected = true;
		gradeText.setText(data.getName());
		gradePopup.dismiss();
		if(StringUtil.isNotBlank(requestParams.genre)) DialogManager.getInstance().show(this);
		requestParams.page = 1;
		requestParams.grade = data.code;
		requestArticles(requestParams);
	}
	
	/**
	 * synchronized so the cached and the fetched response cannot rebuild kinds and subKinds at the
	 * same time.
	 */
	private synchronized void parseKinds(String raw){
		if(!StringUtil.isBlank(raw)){
			JSONArray genres;
			try {
				JSONObject res = new JSONObject(raw);
				String code = res.optString("code");
				// Only a "code" equal to ApiConstants.zeroString is handled; any other code leaves
				// the lists untouched.
				if(ApiConstants.zeroString.equals(code)){
					String jsonData = res.optString("msg");
					if(StringUtil.isNotBlank(jsonData)){
						// For example, decrypted text
						// [{"k":"a1","v":"Story","c":[{"k":"a11","v":"Short"}]}] yields kinds =
						// [全部, Story], with Story holding one child, Short.
						jsonData = DesCrypto.decrypt(jsonData);
						genres = new JSONArray(jsonData);
						if(genres != null && genres.length() > 0){
							// The raw, still-encrypted response is cached before the items are
							// parsed, and loadKindsFromCache later replays it through this same
							// method; an empty array neither caches nor clears anything.
							PreferenceStore.putStringPref("en_Cate", raw);
							kinds.clear();
							SelectableNode data = new SelectableNode();
							data.code = "";
							data.name = "全部";
							kinds.add(data);
							for(int i = 0; i < genres.length(); i++){
								JSONObject cObj = genres.optJSONObject(i);
								if(cObj != null){
									data = new SelectableNode();
									data.code = genres.optJSONObject(i).optString("k");
									data.name = genres.optJSONObject(i).optString("v");
									// Each item's "c" array holds its second-level entries, each
									// again a "k" code and a "v" name.
									JSONArray sg =cObj.optJSONArray("c");
									for(int s = 0; s < sg.length(); s++){
										SelectableNode cData = new SelectableNode();
										cData.code = sg.optJSONObject(s).optString("k");
										cData.name = sg.optJSONObject(s).optString("v");
										data.children.add(cData);
									}
									// A kind whose name matches the intent's word is checked, and
									// its children are copied into subKinds so the second column
									// opens on that kind.
									if(data.name.equals(word)){
										data.checked = true;
										subMatched = true;
										if(data.children != null){
											subKinds.clear();
											subKinds.addAll(data.children);
											// the cached list is parsed before the popup adapters exist
											if(subKindAdapter != null){
												subKindAdapter.notifyDataSetChanged();
											}
										}
									}
									kinds.add(data);
								}
							}
							kindAdapter.notifyDataSetChanged();
						}
					}

				}
			} catch (Exception e) {
				// An item without a "c" array, a failed decrypt or malformed JSON throws inside
				// the try; the error is printed, parsing stops and the entries added before it
				// stay in the list.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same format and flow as parseKinds, caching under "en_grade" and rebuilding grades, but with
	 * no preselection by name.
	 */
	private synchronized void parseGrades(String raw){
		if(!StringUtil.isBlank(raw)){
			JSONArray grade;
			try {
				JSONObject res = new JSONObject(raw);
				String code = res.optString("code");
				if(ApiConstants.zeroString.equals(code)){
					String jsonData = res.optString("msg");
					if(StringUtil.isNotBlank(jsonData)){
						jsonData = DesCrypto.decrypt(jsonData);
						grade = new JSONArray(jsonData);
						if(grade != null && grade.length() > 0){
							PreferenceStore.putStringPref("en_grade", raw);
							grades.clear();
							SelectableNode data = new SelectableNode();
							data.code = "";
							data.name = "全部";
							grades.add(data);
							for(int i = 0; i < grade.length(); i++){
								JSONObject cObj = grade.optJSONObject(i);
								if(cObj != null){
									data = new SelectableNode();
									data.code = grade.optJSONObject(i).optString("k");
									data.name =  grade.optJSONObject(i).optString("v");
									JSONArray sg =cObj.optJSONArray("c");
									for(int s = 0; s < sg.length(); s++){
										SelectableNode cData = new SelectableNode();
										cData.code = sg.optJSONObject(s).optString("k");
										cData.name = sg.optJSONObject(s).optString("v");
										data.children.add(cData);
									}
									grades.add(data);
								}
							}
							gradeAdapter.notifyDataSetChanged();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads "key" and "word". A non-blank word replaces the genre label, and the first article
	 * request runs only when key is non-blank.
	 */
	private void readIntentExtras(){
		Intent intent = getIntent();
		if(intent != null){
			key = intent.getStringExtra("key");
			word = intent.getStringExtra("word");
			if(!StringUtil.isBlank(word)){
				kindText.setText(word);
			}
			if(StringUtil.isNotBlank(key)) DialogManager.getInstance().show(this);
			requestParams.page = 1;
			requestParams.genre = key;
			requestArticles(requestParams);
		}
	}
	
	/**
	 * Opens ArticleDetailActivity with the item's id under "art_id".
	 */
	private void openArticle(String artId){
		Intent intent = new Intent(this, ArticleDetailActivity.class);
		intent.putExtra("art_id", artId);
		startActivity(intent);
	}
	
	private void requestKinds(){
		GenreRequestTask request = new GenreRequestTask(this);
		request.request();
	}
		
	/**
	 * Replays the response parseKinds saved under "en_Cate"; a blank value is skipped by
	 * parseKinds' own check.
	 */
	private void loadKindsFromCache(){
		String cached = PreferenceStore.getStringPref("en_Cate");
		parseKinds(cached);
	}
	
	/**
	 * Restores the closed look of the grade header, tv_color9 and the up arrow, undoing what
	 * onClick sets when the popup opens; highlightKind does the same for the kind header.
	 */
	private void highlightGrade(){
		gradeText.setTextColor(getResources().getColor(R.color.tv_color9));
		gradeArrow.setImageResource(R.drawable.priteacherlist_up);
	}
	
	private void highlightKind(){
		kindText.setTextColor(getResources().getColor(R.color.tv_color9));
		kindArrow.setImageResource(R.drawable.priteacherlist_up);
	}
	
	/**
	 * The grade list is fetched through EnglishCompTextListener, whose request call is given this
	 * activity.
	 */
	private void requestGrades(){
		EnglishCompTextListener task = new EnglishCompTextListener(this);
		task.request();
	}
	
	private void loadGradesFromCache(){
		String data = PreferenceStore.getStringPref("en_grade");
		parseGrades(data);
	}
	
	/**
	 * Binds the header, the no-data view and the list. The list adapter wraps articleList, so code
	 * that fills that list must notify listAdapter. PULL_FROM_START enables only the pull-down
	 * gesture for refreshListener.
	 */
	private void initViews(){
		headLayout = (LinearLayout) findViewById(R.id.ll_head);
		noDataLayout = (LinearLayout)findViewById(R.id.ll_no_data);
		((TextView)findViewById(R.id.tv_no_data)).setText("没有你想要的作文哦~");
		
		titleImage = (ImageView)findViewById(R.id.iv_tittle);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		backButton = (ImageView) findViewById(R.id.bt_left);
		backButton.setOnClickListener(this);
		
		gradeText = (TextView) findViewById(R.id.tv_grade);
		gradeArrow = (ImageView) findViewById(R.id.iv_grade_arrow);
		kindText = (TextView) findViewById(R.id.tv_genre);
		kindArrow = (ImageView) findViewById(R.id.iv_genre_arrow);
		gradeLayout = (RelativeLayout) findViewById(R.id.rl_grade);
		kindLayout = (RelativeLayout) findViewById(R.id.rl_kind);
		kindLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		gradeText.setOnClickListener(this);
		kindText.setOnClickListener(this);
		
		articleList = new ArrayList<Object>();
		listAdapter = new CompositionResultAdapter(this, articleList);
		listView.setAdapter(listAdapter);
		listView.setMode(Mode.PULL_FROM_START);
	  listView.setOnRefreshListener(refreshListener);
	  listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Builds the kind popup: a two-level menu whose first column shows kinds and whose second
	 * shows subKinds, with selection callbacks and a dismiss listener bound to this activity.
	 */
	public void initKindPopup(){
		kindAdapter = new CheckableItemAdapter(this, kinds);
		subKindAdapter = new CheckableItemAdapter(this, subKinds);
		
		TwoLevelMenu.Builder builder = new TwoLevelMenu.Builder(this);
		builder.setLevel1Adapter(kindAdapter);
		builder.setLevel2Adapter(subKindAdapter);
		builder.setLevel1Callback(new ClassListCallback(this));
		builder.setLevel2Callback(new SubKindSelectListener(this));
		
		kindPopup = new PopupWindow(builder.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		kindPopup.setOutsideTouchable(true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup on platform versions that need one.
		kindPopup.setBackgroundDrawable(new BitmapDrawable());
		kindPopup.setFocusable(true);
		kindPopup.setOnDismissListener(new KindDismissListener(this));
		
		// The popup is handed to the builder only after it exists, because the popup is created
		// from the builder's view.
		builder.setPopupWindow(kindPopup);
	}
	
	/**
	 * Same setup as initKindPopup, applied to grades and subGrades.
	 */
	public void initGradePopup(){
		gradeAdapter = new CheckableItemAdapter(this, grades);
		subGradeAdapter = new CheckableItemAdapter(this, subGrades);
		
		TwoLevelMenu.Builder builder = new TwoLevelMenu.Builder(this);
		builder.setLevel1Adapter(gradeAdapter);
		builder.setLevel2Adapter(subGradeAdapter);
		builder.setLevel1Callback(new GradeSelectListener(this));
		builder.setLevel2Callback(new SubGradeSelectListener(this));
		
		gradePopup = new PopupWindow(builder.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gradePopup.setOutsideTouchable(true);
		gradePopup.setBackgroundDrawable(new BitmapDrawable());
		gradePopup.setFocusable(true);
		gradePopup.setOnDismissListener(new EnglishCompDismissListener(this));
		builder.setPopupWindow(gradePopup);
	}
	
	@Override
	public void onClick(View v) {
		// The back button finishes the screen; other ids fall through to the view checks below.
		switch (v.getId()) {
			case R.id.bt_left:
				finish();
				break;
			default:
				break;
		}
		// Opening either popup drops it below headLayout, 1.5 dp down, and switches that header to
		// title_bgcolor with the down arrow.
		if(v == gradeText || v == gradeLayout){
			gradePopup.showAsDropDown(headLayout, 0, DensityUtils.dpToPx(1.5f));
			gradeText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			gradeArrow.setImageResource(R.drawable.priteacherlist_down);
		}
		if(v == kindText || v == kindLayout){
			kindPopup.showAsDropDown(headLayout, 0, DensityUtils.dpToPx(1.5f));
			kindText.setTextColor(getResources().getColor(R.color.title_bgcolor));
			kindArrow.setImageResource(R.drawable.priteacherlist_down);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first, because readIntentExtras writes to kindText and requests
		// through views it binds.
		setContentView(R.layout.activity_english_comp);
		
		initViews();
		readIntentExtras();
		loadGradesFromCache();
		requestGrades();
		initGradePopup();
		loadKindsFromCache();
		requestKinds();
		initKindPopup();
	}

}
