/*
 * Search bar with a back button, an edit field, a clear icon, a search button and a cover view
 * that starts hidden. Separate listener classes, each built with this view, handle the clicks,
 * focus changes, editor actions and text changes. Those classes reach the private fields through
 * the static accessors and start a search through triggerSearch. submitSearch trims the keyword,
 * shows a throttled toast for a blank one unless blanks are allowed, and otherwise passes it to
 * the SearchListener.
 */
package com.dranetra.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;

import unnamed.SearchCallbackClickListener;
import unnamed.SearchClearTextClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchFocusChangeListener;
import unnamed.SearchFocusClearClickListener;
import unnamed.SearchSubmitClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ToastUtil;

public class CustomSearchView extends RelativeLayout {

    private ImageView backButton;
    private View corveView;
    private EditText searchEdit;
    private TextView searchTextView;
    private ImageView delImage;
    
    /**
     * empty set to true lets a blank keyword reach onSearch. emptyTips, when non-null, replaces
     * the built-in tip. maxLength has no setter here and is exposed only through maxLengthOf.
     */
    private boolean empty;
    private String emptyTips;
    private int maxLength = 50;
    private SearchListener searchListener;

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CustomSearchView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.composition_search, this, true);

        backButton = (ImageView) findViewById(R.id.bt_left);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        delImage = (ImageView) findViewById(R.id.iv_del);
        corveView = findViewById(R.id.rl_search_tv);
        searchTextView = (TextView) findViewById(R.id.tv_search);

        corveView.setVisibility(GONE);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(CustomSearchView.this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(CustomSearchView.this));

        corveView.setOnClickListener(new SearchFocusClearClickListener(CustomSearchView.this));
        findViewById(R.id.bt_search).setFocusable(true);
        findViewById(R.id.bt_search).setOnClickListener(new SearchSubmitClickListener(CustomSearchView.this));
        backButton.setOnClickListener(new SearchCallbackClickListener(CustomSearchView.this));
        delImage.setOnClickListener(new SearchClearTextClickListener(CustomSearchView.this));
        searchEdit.setFocusable(true);
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(CustomSearchView.this));
    }
    
    /**
     * Cases: "  " with empty false shows the toast, with 1000 passed to the throttle. The same
     * input with empty true calls onSearch(""). A non-blank keyword with no listener does nothing.
     * onEmptySubmit is never called from here.
     */
    private void submitSearch() {
        String keyword = searchEdit.getText().toString().trim();
        String empty_tip = "搜索内容不能为空!";
        if (TextUtils.isEmpty(keyword) && !empty) {
            ToastUtil.showThrottledToast(emptyTips == null ? empty_tip : emptyTips, 1000);
        } else if (searchListener != null) {
            searchListener.onSearch(keyword);
        }
    }
    
    /**
     * Static entry points for the helper listener classes, which cannot reach the private members
     * directly.
     */
    public static void triggerSearch(CustomSearchView view) {
        view.submitSearch();
    }
    
    public static EditText searchEditOf(CustomSearchView view) {
        return view.searchEdit;
    }
    
    public static int maxLengthOf(CustomSearchView view) {
        return view.maxLength;
    }
    
    public static TextView searchTextViewOf(CustomSearchView view) {
        return view.searchTextView;
    }
    
    public static SearchListener searchListenerOf(CustomSearchView view) {
        return view.searchListener;
    }
    
    public static ImageView delImageOf(CustomSearchView view) {
        return view.delImage;
    }
    
    public static View corveViewOf(CustomSearchView view) {
        return view.corveView;
    }

    public ImageView getBackButton() {
        return backButton;
    }
    
    public View getCorveView() {
        return corveView;
    }

    public ImageView getDelImage() {
        return delImage;
    }
    
    public EditText getSearchEdit() {
        return searchEdit;
    }
    
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
    
    public void setEmptyTips(String emptyTips) {
        this.emptyTips = emptyTips;
    }

    public void setHintContent(String content) {
        // null becomes "" on both views, so the edit field and the text view always show the same
        // hint.
        searchEdit.setHint(content == null ? "" : content);
        searchTextView.setHint(content == null ? "" : content);
    }

    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Null or empty content is ignored, so this cannot clear the field. The caret goes to the end:
     * "abc" gives selection 3.
     */
    public void setSearchContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            searchEdit.setText(content);
            searchEdit.setSelection(content.length());
            searchTextView.setText(content);
        }
    }
    
    /**
     * Implemented by the screen that owns the bar; onSearch receives the trimmed keyword.
     */
    public interface SearchListener {
        public void onSearch(String keyword);
        public void onTextChange(String keyword);
        public void onEmptySubmit();
    }
}
