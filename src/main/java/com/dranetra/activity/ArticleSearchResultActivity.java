/*
 * Shows article search results for a keyword taken from the intent extra "search_key" in a
 * pull-to-refresh list, with three single-level filter popups and two two-level menus (grade and
 * genre) above it. onCreate reads the keyword, builds the views and, when a network is available,
 * asks for page 1 at once. It then fills each menu's option list from a preference cache, requests
 * a fresh copy and builds the menu popup. The keyword, the filter keys and pageIndex are shared
 * state: each filter change writes a key, resets the page and calls loadArticles, which reads them
 * all. The many listener objects built here are handed this activity, and the public static
 * methods at the end give outside code access to its private fields and methods.
 */
package com.dranetra.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.views.CustomListView;
import com.dranetra.views.CustomSearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.GetArticleSearchTask;
import unnamed.ArticleSearchAdapter;
import unnamed.ArticleSearchItemClickListener;
import unnamed.SearchResultLoadCallback;
import unnamed.ArticleSearchResultCategoryDismissListener;
import unnamed.ArticleSearchResultDialogCallback;
import unnamed.ArticleSearchResultItemClickListener;
import unnamed.ArticleSearchResultLoadCallback;
import unnamed.ArticleSearchResultMenuCancelListener;
import unnamed.ArticleSearchResultPopupDismissListener;
import unnamed.ArticleSearchResultPriceCancelListener;
import unnamed.ArticleSearchResultPriceClickListener;
import unnamed.ArticleSearchResultRefreshListener;
import unnamed.ArticleSearchResultRequestListener;
import unnamed.ArticleSearchResultScrollListener;
import unnamed.ArticleSearchResultSortItemClickListener;
import unnamed.ArticleSearchResultTeacherPopupDismissListener;
import unnamed.CheckableItemAdapter;
import unnamed.CompositionListTask.CompositionQuery;
import unnamed.DesCrypto;
import unnamed.DataLoadCallback;
import unnamed.DataSelectCallback;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.CompositionSelectAdapter;
import unnamed.PreferenceStore;
import unnamed.FilterPopupDismissListener;
import unnamed.GradeChangeListener;
import unnamed.KeywordChangeListener;
import unnamed.DialogManager;
import unnamed.PullToRefreshHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.ResetFilterClickListener;
import unnamed.ResultViewHandler;
import unnamed.SearchViewListener;
import unnamed.SecondPopupDismissListener;
import unnamed.SelectableNode;
import unnamed.StringUtil;
import unnamed.TwoLevelMenu;

/**
 * Handles taps on the five filter headers itself; every other event on this screen goes to a
 * separate listener object constructed with this activity.
 */
public class ArticleSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private CustomSearchView searchView;
    private TextView gradeText;
    private TextView genreText;
    private TextView gradeEnText;
    private TextView genreEnText;
    private TextView numberWordsText;
    private ImageView gradeArrow;
    private ImageView gradeEnArrow;
    private ImageView genreArrow;
    private ImageView genreEnArrow;
    private ImageView numberWordsArrow;

    /**
     * Adapters and popups for the three single-level filters, each filled from a fixed string
     * array resource and built once in initViews.
     */
    private CompositionSelectAdapter gradeListAdapter;
    private PopupWindow gradeFilterPopup;
    private CompositionSelectAdapter genreListAdapter;
    private PopupWindow genreFilterPopup;
    private CompositionSelectAdapter numberWordsListAdapter;
    private PopupWindow numberWordsPopup;
    /**
     * The genre menu adapters wrap these lists by reference, and parseGenreOptions refills
     * genreOptions in place, so the list objects must not be reassigned or the adapters would keep
     * the old ones.
     */
    List<Object> genreOptions = new ArrayList<Object>();
    public List<Object> genreSubOptions = new ArrayList<Object>();
    CheckableItemAdapter genreAdapter;
    public CheckableItemAdapter genreSubAdapter;
    public PopupWindow genreMenuPopup;
    public SelectableNode defaultGenreItem;

    /**
     * Grade counterparts of the genre lists above, kept by reference the same way by
     * setupGradePopups and refilled in place by parseGradeOptions.
     */
    List<Object> gradeOptions = new ArrayList<Object>();
    public List<Object> gradeSubOptions = new ArrayList<Object>();
    CheckableItemAdapter gradeAdapter;
    public CheckableItemAdapter gradeSubAdapter;
    public PopupWindow gradeMenuPopup;
    public SelectableNode defaultGradeItem;

    private CustomListView customListView;
    private PullToRefreshListView refreshListView;
    private ArticleSearchAdapter resultAdapter;
    /**
     * Current query: loadArticles reads these fields at the moment it is called, so a caller sets
     * a key first and then asks for a page.
     */
    private String searchKey;
    private String genreKey;
    private String gradeKey;
    private String numberWordsKey;
    private String genreEnKey;

    private View headView;
    private View headEnView;

    /**
     * pageSize rows are requested per call; pageIndex is a 1-based page number, put back to 1
     * whenever the query or a filter changes so results restart from the top.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    CompositionQuery requestHelper = new CompositionQuery();
    public Handler uiHandler = new ResultViewHandler(this);

    /**
     * Binds the views, builds the three single-level popups and, with a network, sends the first
     * request straight away; it reads searchKey, so onCreate fills that field before calling it.
     */
    void initViews() {
        searchView = (CustomSearchView) findViewById(R.id.compositionSearchView);

        headView = findViewById(R.id.ll_head);
        headView.setVisibility(View.GONE);
        headEnView = findViewById(R.id.ll_head_en);
        headEnView.setVisibility(View.GONE);

        gradeText = (TextView) findViewById(R.id.tv_grade);
        genreText = (TextView) findViewById(R.id.tv_genre);
        gradeEnText = (TextView) findViewById(R.id.tv_grade_en);
        genreEnText = (TextView) findViewById(R.id.tv_genre_en);
        gradeEnText.setOnClickListener(this);
        genreEnText.setOnClickListener(this);
        findViewById(R.id.rl_grade_en).setOnClickListener(this);
        findViewById(R.id.rl_kind_en).setOnClickListener(this);
        gradeArrow = (ImageView) findViewById(R.id.iv_grade_arrow);
        genreArrow = (ImageView) findViewById(R.id.iv_genre_arrow);
        gradeEnArrow = (ImageView) findViewById(R.id.iv_grade_arrow_en);
        genreEnArrow = (ImageView) findViewById(R.id.iv_genre_arrow_en);

        numberWordsText = (TextView) findViewById(R.id.tv_number_words);
        numberWordsArrow = (ImageView) findViewById(R.id.iv_number_words_arrow);

        customListView = (CustomListView) findViewById(R.id.customListView);
        refreshListView = customListView.getListView();
        // Mode BOTH enables both pull-down and pull-up gestures on the list; both reach the
        // refresh listener set further down.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setDividerDrawable(new ColorDrawable(0xffcecdcd));
        PullToRefreshHelper.configurePullLabels(refreshListView);
        resultAdapter = new ArticleSearchAdapter(this);
        refreshListView.setAdapter(resultAdapter);
        // The keyword that opened this screen is shown in the search box, and the search view's
        // cover view is handed to the list container and made visible.
        searchView.setSearchContent(searchKey);
        searchView.getSearchEdit().setTextColor(getResources().getColor(R.color.tv_color0));
        customListView.setCorveView(searchView.getCorveView());
        searchView.getCorveView().setVisibility(View.VISIBLE);
        searchView.setHintContent(getString(R.string.search_composition_tips));
        searchView.setEmptyTips(getString(R.string.article_search_tips));
        searchView.setOnSearchListener(new SearchViewListener(ArticleSearchResultActivity.this));

        // The popups are created before the header click listeners are attached, because onClick
        // opens these popup fields directly.
        createGradePopup();
        createNumberWordsPopup();
        createGenrePopup();
        findViewById(R.id.rl_grade).setOnClickListener(this);
        findViewById(R.id.rl_number_words).setOnClickListener(this);
        findViewById(R.id.rl_genre).setOnClickListener(this);
        refreshListView.setOnRefreshListener(new ArticleSearchResultRequestListener(this));
        refreshListView.setOnItemClickListener(new ArticleSearchResultItemClickListener(this));
        customListView.getRepeatTextView().findViewById(R.id.tv_repeat).setOnClickListener(new ArticleSearchResultRefreshListener(this));

        headView.setVisibility(View.GONE);

        // Without a network only the no-network state is shown and no request is sent; the scroll
        // listener below is attached in both cases.
        if (DeviceUtils.isNetworkAvailable(this)) {
            //首次
            refreshListView.setRefreshing();
            DialogManager.getInstance().show(this);
            customListView.showList();
            showNoDataTips(searchKey);
            customListView.getNoDataTextView().setTextColor(getResources().getColor(R.color.tv_color13));

            //首次请求数据
            pageIndex = 1;
            loadArticles(pageIndex);

        } else {
            customListView.showNoNet();
        }

        refreshListView.setOnScrollListener(new ArticleSearchResultScrollListener(this));
    }

    /**
     * Builds the empty-result message around the keyword, cut to its first 10 characters plus an
     * ellipsis when longer. Example: the 13-character key abcdefghijklm is shown as abcdefghij...;
     * a key of exactly 10 characters is kept whole; an empty key takes the else branch and shows
     * empty quotes.
     */
    private void showNoDataTips(String searchKey) {
        // Horizontal padding is converted from 30 dp to pixels, while the vertical 10 is passed as
        // raw pixels.
        customListView.getNoDataTextView().setPadding(DensityUtils.dpToPx(30.0f), 10, DensityUtils.dpToPx(30.0f), 10);

        //解析tips信息
        String finalKey = "";
        if (!TextUtils.isEmpty(searchKey) && searchKey.length() > 10) {
            finalKey = searchKey.substring(0, 10) + "...";
        } else {
            finalKey = searchKey;
        }
        // the key is user input, so it is escaped before being parsed as HTML
        String shownKey = finalKey == null ? null : TextUtils.htmlEncode(finalKey);
        // The escaped key sits inside a font tag so Html.fromHtml draws it in the highlight
        // colour; string concatenation turns a null key into the literal text null.
        String tips = "还没有<font color=#03b2eb> “" + shownKey + "” </font>的相关文章呢。";
        customListView.getNoDataTextView().setText(Html.fromHtml(tips));
    }

    /**
     * Sends one request for the given page number with pageSize rows, copying the keyword and
     * filter fields as they are right now; the callback object built with this activity receives
     * the reply, so nothing is returned here.
     */
    public void loadArticles(int offset) {
        GetArticleSearchTask request = new SearchResultLoadCallback(this, offset, pageSize);
        request.setKeyword(searchKey);
        request.setGenre(genreEnKey);
        request.setGrade(gradeKey);
        request.setWordLowerLimit(genreKey);
        request.setWordUpperLimit(numberWordsKey);
        request.request();
    }

    /**
     * Builds the two-level grade menu: level one over gradeOptions, level two over
     * gradeSubOptions, each level with a callback that receives this activity. Calling it again,
     * as resetFilters does, replaces both adapters and the popup with new ones over the same
     * lists.
     */
    public void setupGradePopups() {
        gradeAdapter = new CheckableItemAdapter(this, gradeOptions);
        gradeSubAdapter = new CheckableItemAdapter(this, gradeSubOptions);
        TwoLevelMenu.Builder builder = new TwoLevelMenu.Builder(this);
        builder.setLevel1Adapter(gradeAdapter);
        builder.setLevel2Adapter(gradeSubAdapter);
        builder.setLevel1Callback(new DataLoadCallback(this));
        builder.setLevel2Callback(new DataSelectCallback(this));
        gradeMenuPopup = new PopupWindow(builder.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Outside-touchable together with a non-null background lets a tap outside dismiss the
        // popup, and focusable lets it take the back key; the empty BitmapDrawable is there to be
        // that background.
        gradeMenuPopup.setOutsideTouchable(true);
        gradeMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        gradeMenuPopup.setFocusable(true);
        gradeMenuPopup.setOnDismissListener(new SecondPopupDismissListener(this));
    }

    /**
     * Same structure as setupGradePopups for the genre lists, with its own level callbacks and
     * dismiss listener.
     */
    public void setupGenrePopups() {
        genreAdapter = new CheckableItemAdapter(this, genreOptions);
        genreSubAdapter = new CheckableItemAdapter(this, genreSubOptions);
        TwoLevelMenu.Builder builder = new TwoLevelMenu.Builder(this);
        builder.setLevel1Adapter(genreAdapter);
        builder.setLevel2Adapter(genreSubAdapter);
        builder.setLevel1Callback(new ArticleSearchResultLoadCallback(this));
        builder.setLevel2Callback(new ArticleSearchResultDialogCallback(this));
        genreMenuPopup = new PopupWindow(builder.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        genreMenuPopup.setOutsideTouchable(true);
        genreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        genreMenuPopup.setFocusable(true);
        genreMenuPopup.setOnDismissListener(new FilterPopupDismissListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_grade:
                gradeFilterPopup.showAsDropDown(findViewById(R.id.div_bottom_line));
                gradeArrow.setImageResource(R.drawable.priteacherlist_down);
                gradeText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                break;
            case R.id.rl_number_words:
                numberWordsPopup.showAsDropDown(findViewById(R.id.div_bottom_line));
                numberWordsArrow.setImageResource(R.drawable.priteacherlist_down);
                numberWordsText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                break;
            case R.id.rl_genre:
                genreFilterPopup.showAsDropDown(findViewById(R.id.div_bottom_line));
                genreArrow.setImageResource(R.drawable.priteacherlist_down);
                genreText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                break;
            case R.id.rl_grade_en:
            case R.id.tv_grade_en:
                gradeMenuPopup.showAsDropDown(findViewById(R.id.div_bottom_line), 0, DensityUtils.dpToPx(1.5f));
                gradeEnText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                gradeEnArrow.setImageResource(R.drawable.priteacherlist_down);
                break;
            case R.id.rl_kind_en:
            case R.id.tv_genre_en:
                genreMenuPopup.showAsDropDown(findViewById(R.id.div_bottom_line), 0, DensityUtils.dpToPx(1.5f));
                genreText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                genreEnArrow.setImageResource(R.drawable.priteacherlist_down);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search_result);

        // A missing extra leaves searchKey null, which then flows into the search box, the tip
        // text and the request.
        if (getIntent() != null) {
            searchKey = getIntent().getStringExtra("search_key");
        }

        initViews();
        loadCachedGrades();
        requestGradeOptions();
        setupGradePopups();
        loadCachedGenres();
        requestGenreOptions();
        setupGenrePopups();
    }

    /**
     * Fires the genre option request through an object that holds this activity; this method
     * returns without waiting for the reply.
     */
    private void requestGenreOptions() {
        new KeywordChangeListener(ArticleSearchResultActivity.this).request();
    }

    /**
     * Reuses the last raw reply stored under en_Cate so the menu has entries before the network
     * answers; a blank stored value makes parseGenreOptions return without change.
     */
    private void loadCachedGenres() {
        String options = PreferenceStore.getStringPref("en_Cate");
        parseGenreOptions(options);
    }

    /**
     * Turns a raw reply into the genre options: the msg field is decrypted into a JSON array, and
     * each object in it becomes a node with code from k, name from v and children from its c
     * array. The list is rebuilt only when that array is non-empty. Synchronized, so two calls
     * cannot interleave their clear and refill of the shared list.
     */
    private synchronized void parseGenreOptions(String result) {
        if (StringUtil.isBlank(result)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            String code = object.optString("code");
            // Only a reply whose code equals ApiConstants.zeroString is used. Any other code
            // leaves the option list and the cache as they are.
            if (ApiConstants.zeroString.equals(code)) {
                String msgEncrypted = object.optString("msg");
                if (StringUtil.isNotBlank(msgEncrypted)) {
                    String msg = DesCrypto.decrypt(msgEncrypted);
                    JSONArray array = new JSONArray(msg);
                    if (array != null && array.length() > 0) {
                        // The whole raw reply, not the decrypted text, is cached, so the next
                        // launch sends it through this same parse path.
                        PreferenceStore.putStringPref("en_Cate", result); //保存类别选择
                        genreOptions.clear();

                        // The leading entry carries an empty code, the same value resetFilters
                        // writes into the filter keys.
                        SelectableNode generalNode = new SelectableNode();
                        generalNode.code = "";
                        generalNode.name = "全部";
                        genreOptions.add(generalNode);

                        // Example: the element {"k":"a","v":"A","c":[{"k":"b","v":"B"}]} becomes
                        // node a/A with one child b/B; an element without a c array becomes a node
                        // with no children; an element that is not an object is skipped.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject option = array.optJSONObject(i);
                            if (option == null) {
                                continue;
                            }

                            SelectableNode node = new SelectableNode();
                            node.code = array.optJSONObject(i).optString("k");
                            node.name = array.optJSONObject(i).optString("v");
                            JSONArray gradesArray = option.optJSONArray("c");
                            if (gradesArray != null && gradesArray.length() > 0) {
                                for (int j = 0; j < gradesArray.length(); j++) {
                                    SelectableNode gradeNode = new SelectableNode();
                                    gradeNode.code = gradesArray.optJSONObject(j).optString("k");
                                    gradeNode.name = gradesArray.optJSONObject(j).optString("v");
                                    node.children.add(gradeNode);
                                }
                            }
                            genreOptions.add(node);
                        }

                        // The adapter wraps this same list object, so a notify is all it needs to
                        // redraw the new entries.
                        genreAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grade counterpart of loadCachedGenres, reading the en_grade key.
     */
    private void loadCachedGrades() {
        String options = PreferenceStore.getStringPref("en_grade");
        parseGradeOptions(options);
    }

    /**
     * Fires the grade option request through an object that holds this activity, without waiting
     * for the reply.
     */
    private void requestGradeOptions() {
        new GradeChangeListener(ArticleSearchResultActivity.this).request();
    }

    /**
     * Same parsing as parseGenreOptions, applied to gradeOptions and cached under en_grade; a
     * change to the reply format needs both methods changed together.
     */
    private synchronized void parseGradeOptions(String result) {
        if (StringUtil.isBlank(result)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            String code = object.optString("code");
            if (ApiConstants.zeroString.equals(code)) {
                String msgEncrypted = object.optString("msg");
                if (StringUtil.isNotBlank(msgEncrypted)) {
                    String msg = DesCrypto.decrypt(msgEncrypted);
                    JSONArray array = new JSONArray(msg);
                    if (array != null && array.length() > 0) {
                        PreferenceStore.putStringPref("en_grade", result); //保存年级选择
                        gradeOptions.clear();

                        SelectableNode generalNode = new SelectableNode();
                        generalNode.code = "";
                        generalNode.name = "全部";
                        gradeOptions.add(generalNode);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject option = array.optJSONObject(i);
                            if (option == null) {
                                continue;
                            }

                            SelectableNode node = new SelectableNode();
                            node.code = array.optJSONObject(i).optString("k");
                            node.name = array.optJSONObject(i).optString("v");
                            JSONArray gradesArray = option.optJSONArray("c");
                            if (gradesArray != null && gradesArray.length() > 0) {
                                for (int j = 0; j < gradesArray.length(); j++) {
                                    SelectableNode gradeNode = new SelectableNode();
                                    gradeNode.code = gradesArray.optJSONObject(j).optString("k");
                                    gradeNode.name = gradesArray.optJSONObject(j).optString("v");
                                    node.children.add(gradeNode);
                                }
                            }
                            gradeOptions.add(node);
                        }

                        gradeAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the single-level grade popup from the grade_selections array; item taps, taps on the
     * surrounding view and every close of the popup each go to their own listener.
     */
    private void createGradePopup() {
        final View gradeFilterView = LayoutInflater.from(this).inflate(R.layout.composition_select, null);
        final ListView sortListView = (ListView) gradeFilterView.findViewById(R.id.listview);
        gradeListAdapter = new CompositionSelectAdapter(this, getResources().getStringArray(R.array.grade_selections));
        sortListView.setAdapter(gradeListAdapter);

        gradeFilterPopup = new PopupWindow(gradeFilterView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        gradeFilterPopup.setOnDismissListener(new ArticleSearchResultCategoryDismissListener(this));
        gradeFilterPopup.setOutsideTouchable(true);
        gradeFilterPopup.setBackgroundDrawable(new BitmapDrawable());
        gradeFilterPopup.setFocusable(true);
        sortListView.setOnItemClickListener(new ArticleSearchResultSortItemClickListener(this));
        // The listener sits on the whole inflated view, so a tap on the area around the list
        // reaches it rather than the list items.
        gradeFilterView.setOnClickListener(new ArticleSearchResultMenuCancelListener(this));
    }

    // 创建字数选择弹窗
    private void createNumberWordsPopup() {
        // Same shape as createGradePopup, filled from number_words_selections and wired to its own
        // listeners.
        final View priceFilterView = LayoutInflater.from(this).inflate(R.layout.composition_select, null);
        final ListView sortListView = (ListView) priceFilterView.findViewById(R.id.listview);
        numberWordsListAdapter = new CompositionSelectAdapter(this, getResources().getStringArray(R.array.number_words_selections));
        sortListView.setAdapter(numberWordsListAdapter);

        numberWordsPopup = new PopupWindow(priceFilterView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        numberWordsPopup.setOnDismissListener(new ArticleSearchResultPopupDismissListener(this));
        numberWordsPopup.setOutsideTouchable(true);
        numberWordsPopup.setBackgroundDrawable(new BitmapDrawable());
        numberWordsPopup.setFocusable(true);
        sortListView.setOnItemClickListener(new ArticleSearchResultPriceClickListener(this));
        priceFilterView.setOnClickListener(new ArticleSearchResultPriceCancelListener(this));
    }

    //创建类别选择弹窗
    private void createGenrePopup() {
        // Same shape again, filled from genre_selections and wired to its own listeners.
        final View genreFilterView = LayoutInflater.from(this).inflate(R.layout.composition_select, null);
        final ListView sortListView = (ListView) genreFilterView.findViewById(R.id.listview);
        genreListAdapter = new CompositionSelectAdapter(this, getResources().getStringArray(R.array.genre_selections));
        sortListView.setAdapter(genreListAdapter);

        genreFilterPopup = new PopupWindow(genreFilterView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        genreFilterPopup.setOnDismissListener(new ArticleSearchResultTeacherPopupDismissListener(this));
        genreFilterPopup.setOutsideTouchable(true);
        genreFilterPopup.setBackgroundDrawable(new BitmapDrawable());
        genreFilterPopup.setFocusable(true);
        sortListView.setOnItemClickListener(new ArticleSearchItemClickListener(this));
        genreFilterView.setOnClickListener(new ResetFilterClickListener(this));
    }

    @Override
    public void onPause() {
        // Analytics page end and pause for TAG are recorded after the platform's own onPause runs.
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Analytics page start and resume are recorded before super.onResume, the reverse of the
        // order used in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Clears the grade and genre menu keys, sets page 1 and restores the header labels, then
     * rebuilds both two-level popups. It leaves searchKey, genreKey and numberWordsKey alone and
     * sends no request itself.
     */
    private void resetFilters() {
        gradeKey = "";
        genreEnKey = "";
        pageIndex = 1;
        gradeEnText.setText("年级");
        genreEnText.setText("类别");

        setupGradePopups();
        setupGenrePopups();
    }


    /**
     * Applies a grade menu choice: marks the node, shows its name, closes the menu and reloads
     * from page 1. gradeKey has to be set before loadArticles, which reads it; picking the 全部
     * entry sets it to the empty code.
     */
    private void selectFilterItem(SelectableNode node) {
        node.selected = true;
        gradeEnText.setText(node.getName());
        gradeMenuPopup.dismiss();
        DialogManager.getInstance().show(ArticleSearchResultActivity.this);
        pageIndex = 1;
        gradeKey = node.code;
        loadArticles(pageIndex);
    }

    /**
     * Gives the genre menu header the colour and up arrow that onClick replaces when that menu
     * opens.
     */
    private void highlightGenreMenu() {
        genreText.setTextColor(getResources().getColor(R.color.tv_color9));
        genreEnArrow.setImageResource(R.drawable.priteacherlist_up);
    }

    /**
     * Gives the grade menu header the colour and up arrow that onClick replaces when that menu
     * opens.
     */
    private void highlightGradeMenu() {
        gradeEnText.setTextColor(getResources().getColor(R.color.tv_color9));
        gradeEnArrow.setImageResource(R.drawable.priteacherlist_up);
    }

    /**
     * Each static method below takes the activity explicitly and reads or sets one of its private
     * fields, or calls one of its private methods, for code outside the class.
     */
    public static TextView getGradeText(ArticleSearchResultActivity that) {
        return that.gradeText;
    }

    public static ImageView getGradeArrow(ArticleSearchResultActivity that) {
        return that.gradeArrow;
    }

    public static PopupWindow getGradeFilterPopup(ArticleSearchResultActivity that) {
        return that.gradeFilterPopup;
    }

    public static CompositionSelectAdapter getGradeListAdapter(ArticleSearchResultActivity that) {
        return that.gradeListAdapter;
    }

    public static TextView getGenreText(ArticleSearchResultActivity that) {
        return that.genreText;
    }

    public static ImageView getGenreArrow(ArticleSearchResultActivity that) {
        return that.genreArrow;
    }

    public static ImageView getNumberWordsArrow(ArticleSearchResultActivity that) {
        return that.numberWordsArrow;
    }

    public static TextView getNumberWordsText(ArticleSearchResultActivity that) {
        return that.numberWordsText;
    }

    public static CompositionSelectAdapter getNumberWordsListAdapter(ArticleSearchResultActivity that) {
        return that.numberWordsListAdapter;
    }

    public static PopupWindow getNumberWordsPopup(ArticleSearchResultActivity that) {
        return that.numberWordsPopup;
    }

    public static CompositionSelectAdapter getGenreListAdapter(ArticleSearchResultActivity that) {
        return that.genreListAdapter;
    }

    public static PopupWindow getGenreFilterPopup(ArticleSearchResultActivity that) {
        return that.genreFilterPopup;
    }

    public static ArticleSearchAdapter getResultAdapter(ArticleSearchResultActivity that) {
        return that.resultAdapter;
    }

    public static View getHeadView(ArticleSearchResultActivity that) {
        return that.headView;
    }

    public static void parseGenreOptions(ArticleSearchResultActivity that, String result) {
        that.parseGenreOptions(result);
    }

    public static void parseGradeOptions(ArticleSearchResultActivity that, String result) {
        that.parseGradeOptions(result);
    }

    public static TextView getGradeEnText(ArticleSearchResultActivity that) {
        return that.gradeEnText;
    }

    public static TextView getGenreEnText(ArticleSearchResultActivity that) {
        return that.genreEnText;
    }

    /**
     * Setters here return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static String setGenreEnKey(ArticleSearchResultActivity that, String result) {
        that.genreEnKey = result;
        return result;
    }

    public static String getGenreEnKey(ArticleSearchResultActivity that) {
        return that.genreEnKey;
    }

    public static void highlightGradeMenu(ArticleSearchResultActivity that) {
        that.highlightGradeMenu();
    }

    public static String setGradeKey(ArticleSearchResultActivity that, String result) {
        that.gradeKey = result;
        return result;
    }

    public static String getGradeKey(ArticleSearchResultActivity that) {
        return that.gradeKey;
    }

    public static void highlightGenreMenu(ArticleSearchResultActivity that) {
        that.highlightGenreMenu();
    }

    public static String setGenreKey(ArticleSearchResultActivity that, String result) {
        that.genreKey = result;
        return result;
    }

    public static String getGenreKey(ArticleSearchResultActivity that) {
        return that.genreKey;
    }

    /**
     * Rebuilds the empty-result tip for the given key without changing the stored searchKey.
     */
    public static void showNoDataTips(ArticleSearchResultActivity that, String searchKey) {
        that.showNoDataTips(searchKey);
    }

    public static PullToRefreshListView getRefreshListView(ArticleSearchResultActivity that) {
        return that.refreshListView;
    }

    public static CustomListView getCustomListView(ArticleSearchResultActivity that) {
        return that.customListView;
    }

    public static void selectFilterItem(ArticleSearchResultActivity that, SelectableNode node) {
        that.selectFilterItem(node);
    }

    /**
     * Sets the page number only; a caller that wants data still calls loadArticles afterwards.
     */
    public static int setPageIndex(ArticleSearchResultActivity that, int pageIndex) {
        that.pageIndex = pageIndex;
        return pageIndex;
    }

    public static String getNumberWordsKey(ArticleSearchResultActivity that) {
        return that.numberWordsKey;
    }

    public static String setNumberWordsKey(ArticleSearchResultActivity that, String result) {
        that.numberWordsKey = result;
        return result;
    }

    public static void resetFilters(ArticleSearchResultActivity that) {
        that.resetFilters();
    }

    public static int getPageSize(ArticleSearchResultActivity that) {
        return that.pageSize;
    }

    public static CustomSearchView getSearchView(ArticleSearchResultActivity that) {
        return that.searchView;
    }

    public static int getPageIndex(ArticleSearchResultActivity that) {
        return that.pageIndex;
    }

    /**
     * Post-increment: returns the page number before advancing it, so with pageIndex 2 the caller
     * gets 2 and the field becomes 3.
     */
    public static int nextPageIndex(ArticleSearchResultActivity that) {
        return that.pageIndex++;
    }

    /**
     * Changes only the stored keyword; the search box text, the tip and any request are left to
     * the caller.
     */
    public static String setSearchKey(ArticleSearchResultActivity that, String searchKey) {
        that.searchKey = searchKey;
        return searchKey;
    }

    public static String getSearchKey(ArticleSearchResultActivity that) {
        return that.searchKey;
    }

    /**
     * Returns the header row that initViews hides; nothing in this class shows it again.
     */
    public static View getHeadEnView(ArticleSearchResultActivity that) {
        return that.headEnView;
    }
}
