/*
 * Shows the teacher keyword search screen: a search box above a list of earlier keywords that ends
 * in a single clear-history row. On each onResume the activity asks the TeacherSearchHistory
 * singleton for stored keywords through a SearchSuggestionCallback, and the list is filled when a
 * list reaches updateKeywords, which hands it to the adapter. The search box listener, list click
 * listener, delayed runnable and dialog listeners are separate classes, and they reach this
 * activity's private state through the static accessors. A chosen keyword goes to
 * startResultActivity, which opens the result screen with the key under the "search_key" extra.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.dranetra.views.CustomSearchView;

import java.util.List;

import unnamed.ClearHistoryCancelListener;
import unnamed.ClearHistoryClickListener;
import unnamed.PriTeacherSearchRunnable;
import unnamed.PriTeacherSearchViewListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SearchSuggestionCallback;
import unnamed.SearchSuggestionClickListener;
import unnamed.TeacherSearchHistory;

/**
 * 老师搜索界面
 */
public class PriTeacherSearchActivity extends BaseActivity {

    /**
     * Assigned in initViews and null until onCreate has run it, which the static getters do not
     * check.
     */
    private CustomSearchView searchView;
    private PullToRefreshListView resultListView;
    private SearchKeyAdapter adapter;
    /**
     * Read and written only through isSearching and setSearching; this class never checks it
     * itself.
     */
    private boolean searching;
    /**
     * Created together with the activity, so it is bound to the main thread's looper and the
     * runnable posted in onCreate runs on the UI thread.
     */
    private Handler handler = new Handler();

    public static void launchSearchResult(PriTeacherSearchActivity activity, String key) {
        activity.startResultActivity(key);
    }

    private void startResultActivity(String key) {
        Intent intent = new Intent(this, PriTeacherSearchResultActivity.class);
        intent.putExtra("search_key", key);
        startActivity(intent);

    }

    public static boolean isSearching(PriTeacherSearchActivity activity) {
        return activity.searching;
    }

    /**
     * Returns the value just stored so that a caller can assign and test the flag in one
     * expression.
     */
    public static boolean setSearching(PriTeacherSearchActivity activity, boolean searching) {
        activity.searching = searching;
        return searching;
    }

    public static SearchKeyAdapter getAdapter(PriTeacherSearchActivity activity) {
        return activity.adapter;
    }

    private void loadSearchHistory() {
        TeacherSearchHistory.getInstance().fetchHistory(
                new SearchSuggestionCallback(this));

    }

    public static CustomSearchView getSearchView(PriTeacherSearchActivity activity) {
        return activity.searchView;
    }

    public static Handler getHandler(PriTeacherSearchActivity activity) {
        return activity.handler;
    }

    public static void openClearHistoryDialog(PriTeacherSearchActivity activity) {
        activity.showClearHistoryDialog();
    }

    public static void reloadSearchHistory(PriTeacherSearchActivity activity) {
        activity.loadSearchHistory();
    }

    /**
     * Static entry point to the private setKeywords for code outside this class; the raw List is
     * passed on unchecked as a List of String.
     */
    public static void updateKeywords(SearchKeyAdapter adapter, List list) {
        adapter.setKeywords(list);
    }

    /**
     * 适配器
     */
    public class SearchKeyAdapter extends BaseAdapter {

        /**
         * View type ids are 0 for a keyword row and 1 for the trailing clear row; getView switches
         * on these literal numbers, so changing them here means changing getView too.
         */
        private final int keyViewType;
        private final int clearViewType;
        private List<String> keywords;

        private SearchKeyAdapter() {
            keyViewType = 0;
            clearViewType = 1;
        }

        /**
         * Replaces the list reference without copying it, then calls notifyDataSetChanged so the
         * ListView asks again for the count and the rows.
         */
        private void setKeywords(List<String> keywords) {
            this.keywords = keywords;
            notifyDataSetChanged();
        }

        public List<String> getKeywords() {
            return keywords;
        }

        @Override
        public int getCount() {
            // One extra row for the clear action is added only when there is at least one keyword;
            // with a null or empty list nothing is shown, not even the clear row. Example: 3
            // keywords give a count of 4.
            return keywords != null && keywords.size() != 0 ? keywords.size() + 1
                    : 0;
        }

        @Override
        public Object getItem(int position) {
            return position == getCount() ? null : keywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position but the last is a keyword row. Example with 3 keywords: the count is
            // 4, positions 0 to 2 give type 0 and position 3 gives type 1.
            return position < getCount() - 1 ? keyViewType : clearViewType;
        }

        @Override
        public int getViewTypeCount() {
            // Must stay 2 so the ListView keeps a separate recycle pool per type, and a non-null
            // convertView always has the layout for the requested type.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // The item layouts are inflated with a null parent, so the layout params on their root
            // views are not applied by the list.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 0:
                        convertView = LayoutInflater.from(
                                PriTeacherSearchActivity.this).inflate(
                                R.layout.item_composition_search_key, null);
                        break;
                    case 1:
                        convertView = LayoutInflater.from(
                                PriTeacherSearchActivity.this).inflate(
                                R.layout.item_composition_search_clear, null);
                        break;
                }
            }
            // Only keyword rows need binding; the clear row shows the fixed content of its layout.
            switch (type) {
                case 0:
                    ((TextView) convertView.findViewById(R.id.tv_key))
                            .setText(keywords.get(position));
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search);
        initViews();
        // The runnable runs 300 ms after onCreate on the main-thread handler, by which time
        // initViews has created the views.
        handler.postDelayed(new PriTeacherSearchRunnable(this), 300);
    }

    void initViews() {
        searchView = (CustomSearchView) findViewById(R.id.compositionSearchView);
        resultListView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        // Pull gestures are switched off, so the pull-to-refresh widget works as a plain list
        // here.
        resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new SearchKeyAdapter();
        resultListView.setAdapter(adapter);
        searchView.setHintContent(getString(R.string.teacher_search_hint));
        searchView.setEmptyTips(getString(R.string.teacher_empty_tips));
        searchView.setOnSearchListener(new PriTeacherSearchViewListener(this));
        resultListView.setOnItemClickListener(new SearchSuggestionClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page and session tracking: onPageEnd and onPause here pair with onPageStart and
        // onResume in onResume, keyed by BaseActivity's TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // History is fetched on every resume, not only on first creation, so the list is rebuilt
        // each time the screen comes back to the front.
        loadSearchHistory();
    }

    private void showClearHistoryDialog() {
        // The dialog is shown before its window is styled: AlertDialog installs its own layout
        // while showing, and the later win.setContentView replaces it with the custom view, which
        // is sized to wrap its content and centred.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_clear_myquestionitem, null);
        win.setContentView(view);
        // A touch outside the dialog only dismisses it; the two listeners below handle the
        // buttons, and each one receives the dialog so that it can close it.
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) view.findViewById(R.id.tv_title)).setText("确定要清空搜索历史吗？");
        view.findViewById(R.id.tv_cancel)
                .setOnClickListener(new ClearHistoryCancelListener(this, dialog));
        view.findViewById(R.id.tv_confirm)
                .setOnClickListener(new ClearHistoryClickListener(this, dialog));
    }
}
