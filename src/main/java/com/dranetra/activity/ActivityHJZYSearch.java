/*
 * Search page that stacks a history fragment and a result fragment in two frames and switches
 * between them by visibility. initViews inflates the layout, adds both fragments in one
 * transaction and starts with history visible. A search with a non-blank keyword saves it to the
 * "hjzy" history store and swaps to the result frame. showResults does the same swap after putting
 * a given keyword into the input, and getHandler exposes the SearchHandler built with this
 * activity.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.fragments.HJZYSearcherHistoryFragment;
import com.dranetra.fragments.HJZYSearcherResultFragment;

import unnamed.CommonUtil;
import unnamed.HistoryStore;
import unnamed.SearchHandler;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 寒假作业搜索页
 */
public class ActivityHJZYSearch extends BaseActivity implements View.OnClickListener {
	/**
	 * Created with the field, before onCreate, so it already exists when getHandler is first
	 * called.
	 */
	Handler handler = new SearchHandler(this);
	EditText keyInput;
	TextView searchButton;
	View backButton;
	public FrameLayout historyLayout, resultLayout;
	HJZYSearcherHistoryFragment historyFragment;
	HJZYSearcherResultFragment resultFragment;
	
	private void onSearchClicked(){
		// The text is trimmed, so a keyword of only spaces counts as blank and just shows the
		// toast.
		String key = keyInput.getText().toString().trim();
		if(StringUtil.isBlank(key)){
			ToastUtil.showLongToast("还没输入内容哦~");
		}else{
			saveSearchHistory();
			resultLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.INVISIBLE);
			CommonUtil.hideKeyboard(this);
		}
	}

	/**
	 * Reads the input again rather than taking the checked keyword; both are trimmed the same way,
	 * so the saved text matches.
	 */
	private void saveSearchHistory(){
		String raw = keyInput.getText().toString().trim();
		HistoryStore store = HistoryStore.forKey("hjzy");
		store.add(raw);
	}

	void initViews(){
		setContentView(getLayoutInflater().inflate(R.layout.activity_hjzy_search, null));

		historyLayout = (FrameLayout) findViewById(R.id.fl_history);
		resultLayout = (FrameLayout) findViewById(R.id.fl_hjzy_list);
		searchButton = (TextView) findViewById(R.id.bt_right);
		searchButton.setOnClickListener(this);
		backButton = findViewById(R.id.bt_left);
		backButton.setOnClickListener(this);
		keyInput = (EditText) findViewById(R.id.et_key);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		historyFragment = new HJZYSearcherHistoryFragment();
		resultFragment = new HJZYSearcherResultFragment();
		// Both fragments stay attached; later only their containers' visibility changes, and
		// INVISIBLE keeps each frame's layout space.
		ft.add(R.id.fl_history, historyFragment);
		ft.add(R.id.fl_hjzy_list, resultFragment);
		// commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
		// that the change may be lost on restore.
		ft.commitAllowingStateLoss();
		historyLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Public entry that shows results for a given keyword without saving it to history.
	 */
	public void showResults(String kw){
		keyInput.setText(kw);
		resultLayout.setVisibility(View.VISIBLE);
		historyLayout.setVisibility(View.INVISIBLE);
		CommonUtil.hideKeyboard(this);
	}
	
	@Override
	public Handler getHandler() {
		return handler;
	};
	
	@Override
	public void onClick(View v) {
		if(v == searchButton){
			onSearchClicked();
			return;
		}
		if(v == backButton){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
