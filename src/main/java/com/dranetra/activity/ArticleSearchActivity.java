/*
 * Android screen for searching articles. It starts on a list of stored search history, can request
 * keyword suggestions for the current keyword, and opens a result screen for a chosen key. The
 * page number, loading flag, keyword, adapters, views and handler live in the activity, and the
 * separate listener and callback classes reach them through its static accessors. History is
 * fetched again on every resume. Two inner adapters feed the same list view: one for history with
 * a trailing clear row, and one for suggestions that colour the keyword.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ArticleKeywordModel;
import com.dranetra.views.CustomSearchView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleKeywordLoader;
import unnamed.ArticleSearchCallbacks;
import unnamed.ArticleSearchCancelListener;
import unnamed.ArticleSearchClearListener;
import unnamed.ArticleSearchFocusRunnable;
import unnamed.ArticleSearchHistoryClickListener;
import unnamed.ArticleSearchKeywordClickListener;
import unnamed.ArticleSearchResultCallback;
import unnamed.CompositionSearchHistory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.StringUtil;

public class ArticleSearchActivity extends BaseActivity {
    private PullToRefreshListView listView;

    private CustomSearchView searchView;

    private HistoryAdapter historyAdapter;

    private KeywordAdapter keywordAdapter;

    /**
     * Page number given to the keyword loader. It starts at 1 and is changed only through setPage
     * by other classes.
     */
    private int page = 1;

    /**
     * Loading flag that is read and written only through the static accessors; nothing in this
     * class sets it.
     */
    private boolean loading;

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper and posted
     * runnables run there.
     */
    private Handler handler = new Handler();

    /**
     * Null until setKeyword is called. A blank value makes loadPage show history instead of
     * requesting suggestions.
     */
    private String keyword;

    // Accessors used by the listener and callback classes
    public static int setPage(ArticleSearchActivity activity, int page) {
        // Returns the value it stored, so a caller can use it the way it would use an assignment
        // expression.
        activity.page = page;
        return page;
    }

    public static void startResult(ArticleSearchActivity activity, String key) {
        activity.launchResult(key);
    }

    public static boolean isLoading(ArticleSearchActivity activity) {
        return activity.loading;
    }

    public static boolean setLoading(ArticleSearchActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static HistoryAdapter getHistoryAdapter(ArticleSearchActivity activity) {
        return activity.historyAdapter;
    }

    public static String setKeyword(ArticleSearchActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static PullToRefreshListView getListView(ArticleSearchActivity activity) {
        return activity.listView;
    }

    public static CustomSearchView getSearchView(ArticleSearchActivity activity) {
        return activity.searchView;
    }

    public static Handler getHandler(ArticleSearchActivity activity) {
        return activity.handler;
    }

    public static KeywordAdapter getKeywordAdapter(ArticleSearchActivity activity) {
        return activity.keywordAdapter;
    }

    public static int getPage(ArticleSearchActivity activity) {
        return activity.page;
    }

    public static void reloadHistory(ArticleSearchActivity activity) {
        activity.loadHistory();
    }

    public static void openClearDialog(ArticleSearchActivity activity) {
        activity.showClearDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search);
        initViews();
        // Posts the focus runnable to run 300 ms after the layout and views are set up.
        handler.postDelayed(new ArticleSearchFocusRunnable(this), 300);
    }

    void initViews() {
        searchView = (CustomSearchView) findViewById(R.id.compositionSearchView);
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        // DISABLED turns off the pull gestures, so the widget acts as a plain list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        historyAdapter = new HistoryAdapter();
        keywordAdapter = new KeywordAdapter();

        // The keyword is still null at this point, so the suggestion adapter starts with no
        // highlight until setHighlight is called again.
        keywordAdapter.setHighlight(keyword);

        // History is the first content shown. loadPage swaps back to this adapter when the keyword
        // is blank.
        listView.setAdapter(historyAdapter);

        searchView.setHintContent(getString(R.string.search_composition_tips));
        searchView.setEmptyTips(getString(R.string.article_search_tips));

        searchView.setOnSearchListener(new ArticleSearchCallbacks(this));
        listView.setOnItemClickListener(new ArticleSearchKeywordClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        // This runs on every resume, including the first one after onCreate, so history is fetched
        // again each time the screen comes to the front.
        loadHistory();
    }

    public void loadPage(int page) {
        if (StringUtil.isBlank(keyword)) {
            // Empties the suggestion list in place and puts history back in the list view.
            keywordAdapter.clearKeywords();
            listView.setAdapter(historyAdapter);
        } else {
            // Sends the page field, a count of 5 and the current keyword to the loader.
            new ArticleKeywordLoader(this, this.page, 5, keyword).request();
        }
    }

    /**
     * The shared history store delivers its result to ArticleSearchResultCallback, which holds
     * this activity.
     */
    private void loadHistory() {      CompositionSearchHistory.getInstance()
              .fetchHistory(new ArticleSearchResultCallback(this));
    }

    private void launchResult(String key) {
        Intent intent = new Intent(this, ArticleSearchResultActivity.class);
        // The key "search_key" is the name the result screen must read the value under.
        intent.putExtra("search_key", key);
        startActivity(intent);
    }

    private void showClearDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first. Its live window then gets wrap-content size and centre
        // gravity.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_myquestionitem, null);
        // Replaces the AlertDialog's own layout with the inflated view, so only that view's
        // buttons and title appear.
        window.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("确定要清空历史吗？");

        // Both listeners receive the dialog as well as the activity, so they can close it after
        // acting.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new ArticleSearchCancelListener(this, dialog));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new ArticleSearchClearListener(this, dialog));

    }

    /**
     * Lists history keywords followed by one extra row for clearing history. The two row kinds use
     * different layouts and are told apart by position.
     */
    public class HistoryAdapter extends BaseAdapter {

        private final int keyViewType = 0;

        private final int clearViewType = 1;

        private List<String> keywords;

        /**
         * Exposed so listeners that hold only the adapter can still reach the activity.
         */
        public final ArticleSearchActivity activity = ArticleSearchActivity.this;

        public void updateKeywords(List<String> list) {
            setKeywords(list);
        }

        private void setKeywords(List<String> list) {
            // Stores the caller's list reference as is and redraws the list.
            this.keywords = list;
            this.notifyDataSetChanged();
        }

        public List<String> getKeywords() {
            return keywords;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows, so no clear row appears. For example, three
            // keywords give a count of 4: positions 0 to 2 are keywords and position 3 is the
            // clear row.
            if (keywords == null || keywords.size() == 0) {
                return 0;
            }
            // 关键字 + 清除记录
            return keywords.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // the last row is the "clear" entry and has no keyword
            if (position >= getCount() - 1) {
                return null;
            }
            return keywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The same boundary as getItem: only the final position is the clear type.
            return position < getCount() - 1 ? keyViewType : clearViewType;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The type is worked out once. A recycled view is reused without inflating, and with
            // two view types the list hands back a view of the matching layout.
            int type = getItemViewType(position);
            if (convertView == null) {
                // Inflates by type only when there is no recycled view.
                switch (getItemViewType(position)) {
                    case keyViewType:
                        convertView = LayoutInflater.from(ArticleSearchActivity.this).inflate(
                                R.layout.item_composition_search_key, null);
                        break;
                    case clearViewType:
                        convertView = LayoutInflater.from(ArticleSearchActivity.this).inflate(
                                R.layout.item_composition_search_clear, null);
                        break;
                }
            }
            switch (type) {
                case keyViewType:
                    TextView text = (TextView) convertView.findViewById(R.id.tv_key);
                    text.setText(keywords.get(position));
                    break;
                case clearViewType:
                    // A new listener is attached every time the clear row is bound.
                    convertView.findViewById(R.id.tv_clear).setOnClickListener(new ArticleSearchHistoryClickListener(this));
                    break;
            }
            return convertView;
        }

    }

    public class KeywordAdapter extends BaseAdapter {

        /**
         * Starts as an empty list. setKeywords may replace it with null, which getCount and
         * getItem handle.
         */
        private List<ArticleKeywordModel> keywords = new ArrayList<ArticleKeywordModel>();

        private String highlight;

        public void clearKeywords() {
            // Clears the current list object in place, which may be the same list passed earlier
            // to setKeywords.
            if (keywords != null && keywords.size() != 0) {
                keywords.clear();
            }
        }

        public void setHighlight(String key) {
            this.highlight = key;
            notifyDataSetChanged();
        }

        public void setKeywords(List<ArticleKeywordModel> list) {
            keywords = list;
            notifyDataSetChanged();
        }

        public List<ArticleKeywordModel> getKeywords() {
            return keywords;
        }

        @Override
        public int getCount() {
            return keywords == null ? 0 : keywords.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the list is null or empty, and otherwise indexes it directly.
            return keywords == null || keywords.size() == 0 ? null : keywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ArticleSearchActivity.this).inflate(
                        R.layout.item_composition_search_key, null);
            }
            ArticleKeywordModel info = keywords.get(position);

            // Every occurrence of highlight in the keyword is wrapped in a coloured font tag. For
            // example, highlight "cat" turns "black cat" into "black <font
            // color=#00bbff>cat</font>", and Html.fromHtml renders the matched part in that
            // colour.
            String replace = "<font color=#00bbff>" + highlight + "</font>";
            String target = info.hk_keyword.replace(highlight, replace);

            TextView tv_key = (TextView) convertView.findViewById(R.id.tv_key);
            tv_key.setText(Html.fromHtml(target));

            return convertView;
        }

    }
}
