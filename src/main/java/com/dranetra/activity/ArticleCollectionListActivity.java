/*
 * Lists the user's saved articles in a pull-to-refresh list inside the activity frame and opens
 * the detail screen for a tapped row. onCreate builds the list, adapter and refresh listener,
 * shows a loading dialog and sends the first search request. The static accessors expose the
 * private views and adapter, and requestList repeats the same request, so outside listener and
 * request classes can fill and reload the list.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.model.ArticleSearchModel;
import com.dranetra.views.CustomListView;

import unnamed.ArticleListRefreshListener;
import unnamed.ArticleSearchAdapter;
import unnamed.ArticleSearchCallback;
import unnamed.DialogManager;

/**
 * 收藏的作文和范文列表页
 * 
 */

public class ArticleCollectionListActivity extends ActivityFrame implements
		AdapterView.OnItemClickListener {

	/**
	 * Shared with the request and refresh classes through getAdapter; it is created in initViews,
	 * so the accessors return null before onCreate.
	 */
	private ArticleSearchAdapter adapter;
	private CustomListView listView;
	private PullToRefreshListView refreshListView;

	// Accessors used by the listener and request classes
	public static void requestList(ArticleCollectionListActivity activity) {
		activity.bindViews();
	}

	public static CustomListView getCustomListView(
			ArticleCollectionListActivity activity) {
		return activity.listView;
	}

	public static PullToRefreshListView getRefreshListView(
			ArticleCollectionListActivity activity) {
		return activity.refreshListView;
	}

	public static ArticleSearchAdapter getAdapter(
			ArticleCollectionListActivity activity) {
		return activity.adapter;
	}

	private void bindViews() {
		// Every load sends five empty filters and the inherited mPage converted to a string; this
		// is the only request this screen makes.
		new ArticleSearchCallback(this, "", "", "", "", "", mPage + "")
				.request();
	}

	public void initViews() {
		listView = new CustomListView(this);
		setFrameContent(listView);

		// The pull-to-refresh wrapper inside the custom list takes the adapter and all listeners.
		refreshListView = listView.getListView();

		titleText.setText(R.string.article_collection);
		listView.getNoDataTextView().setText(R.string.article_collection_empty);

		adapter = new ArticleSearchAdapter(this);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new ArticleListRefreshListener(
				this));
		DialogManager.getInstance().show(this);
		bindViews();
		refreshListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the row through the parent's adapter keeps the position aligned even when the
		// list has header rows.
		ArticleSearchModel model = (ArticleSearchModel) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(this, ArticleDetailActivity.class);
		// The detail screen finishes at once if "art_id" is missing.
		intent.putExtra("art_id", model.id);
		startActivity(intent);
	}

}
