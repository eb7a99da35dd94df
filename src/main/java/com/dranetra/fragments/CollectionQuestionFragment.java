/*
 * Lists the user's favorited questions, with pull-to-refresh and a category popup. onCreateView
 * inflates the root and runs onFragmentPreload right away. That method wires the list, shows
 * cached favorites parsed from a preference string, and requests page 1 through
 * CollectionLoadCallback when the network is up and a user id exists. page and category are shared
 * with outside listener and callback classes through static setters, getters and
 * getAndIncrementPage. loadPage sends the page field together with the category and a page size of
 * 10. SelectAdapter draws the category grid and marks one cell as pressed.
 */
package com.dranetra.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.MyFavoritesModel;
import com.dranetra.views.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserManager;
import unnamed.CollectionQuestionItemClickListener;
import unnamed.CollectionQuestionRefreshListener;
import unnamed.CollectionQuestionCourseDismissListener;
import unnamed.CollectionQuestionCourseItemClickListener;
import unnamed.CollectionQuestionCourseCancelListener;
import unnamed.CollectionLoadCallback;
import unnamed.FavoritesListTask;
import unnamed.DialogManager;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.CommonUtil;
import unnamed.FavoritesListAdapter;

public class CollectionQuestionFragment extends BaseFragment {
    View rootView;
    private PullToRefreshListView listView;
    private CustomListView customListView;
    private FavoritesListAdapter favoritesAdapter;
    /**
     * One-based page counter. It is reset to 1 before every fresh load.
     */
    private int page = 1;
    /**
     * Null until set from outside, and sent to the loader as it stands.
     */
    private String category;

    private PopupWindow selectPopup;
    private TextView selectTitle;
    private SelectAdapter selectAdapter;
    /**
     * Number of favorites asked for per request.
     */
    private final int pageSize = 10;

    public static int setPage(CollectionQuestionFragment collectionQuestionFragment, int page) {
        collectionQuestionFragment.page = page;
        return page;
    }

    public static String setCategory(CollectionQuestionFragment collectionQuestionFragment, String category) {
        collectionQuestionFragment.category = category;
        return category;
    }

    public static FavoritesListAdapter getFavoritesAdapter(CollectionQuestionFragment collectionQuestionFragment) {
        return collectionQuestionFragment.favoritesAdapter;
    }

    public static int getPage(CollectionQuestionFragment collectionQuestionFragment) {
        return collectionQuestionFragment.page;
    }

    /**
     * Returns the current page and then advances it: with page 3 it returns 3 and leaves the field
     * at 4.
     */
    public static int getAndIncrementPage(CollectionQuestionFragment collectionQuestionFragment) {
        int page = collectionQuestionFragment.page;
        collectionQuestionFragment.page = page + 1;
        return page;
    }

    public static TextView getSelectTitle(CollectionQuestionFragment mCollectionQuestionFragment) {
        return mCollectionQuestionFragment.selectTitle;
    }

    public static SelectAdapter getSelectAdapter(CollectionQuestionFragment mCollectionQuestionFragment) {
        return mCollectionQuestionFragment.selectAdapter;
    }

    public static PopupWindow getSelectPopup(CollectionQuestionFragment collectionQuestionFragment) {
        return collectionQuestionFragment.selectPopup;
    }

    /**
     * The category grid comes from R.array.my_collection_selections. A tap on the popup's
     * background view reaches the cancel listener, because the popup fills the parent.
     */
    private void initSelectPopup() {
        View selectView = getActivity().getLayoutInflater().inflate(R.layout.my_collection_selections, null);
        GridView selectionsView = (GridView) selectView.findViewById(R.id.gridview);
        selectAdapter = new SelectAdapter(getResources().getStringArray(R.array.my_collection_selections));
        selectionsView.setAdapter(selectAdapter);
        selectPopup = new PopupWindow(selectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        selectPopup.setOnDismissListener(new CollectionQuestionCourseDismissListener(this));
        selectPopup.setOutsideTouchable(true);
        selectPopup.setBackgroundDrawable(new BitmapDrawable());
        selectPopup.setFocusable(true);
        selectionsView.setOnItemClickListener(new CollectionQuestionCourseItemClickListener(this));
        selectView.setOnClickListener(new CollectionQuestionCourseCancelListener(this));
    }

    public static CustomListView getCustomListView(CollectionQuestionFragment collectionQuestionFragment) {
        return collectionQuestionFragment.customListView;
    }

    public static PullToRefreshListView getRefreshListView(CollectionQuestionFragment collectionQuestionFragment) {
        return collectionQuestionFragment.listView;
    }

    @Override
    void onFragmentPreload() {
        // Does nothing until rootView exists, which is why onCreateView calls this only after
        // inflating.
        if (rootView != null) {
            customListView = (CustomListView) rootView.findViewById(R.id.customListView);
            listView = customListView.getListView();
            listView.setDividerDrawable(null);
            listView.getListView().setDividerHeight(0);
            selectTitle = (TextView) rootView.findViewById(R.id.tv_title_select);
            // The title starts with the up arrow; showSelectPopup switches it to the down arrow.
            selectTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.priteacherlist_up), null);
            initSelectPopup();
            favoritesAdapter = new FavoritesListAdapter(getActivity());
            listView.setAdapter(favoritesAdapter);
            listView.requestDisallowInterceptTouchEvent(true);
            listView.setOnItemClickListener(new CollectionQuestionItemClickListener(this));
            listView.setOnRefreshListener(new CollectionQuestionRefreshListener(this));
            // The cached list is only checked for being non-empty. The items shown come from
            // loadFavoritesFromCache, which parses the stored preference.
            List<MyFavoritesModel> favoritesList = FavoritesListTask.loadCachedFavorites();
            if (favoritesList != null && favoritesList.size() > 0) {
                favoritesAdapter.setItems(loadFavoritesFromCache());
                customListView.showList();
            }
            customListView.getNoDataTextView().setText(getString(R.string.my_collection_empty_tips));
            // A network connection and a user id are both required to load. Otherwise the no-data
            // view appears only when the cache gave no items.
            if (CommonUtil.isNetworkAvailable(getActivity()) && UserManager.getInstance().hasUid()) {
                listView.setRefreshing();
                customListView.showList();
                page = 1;
                DialogManager.getInstance().show(getActivity());
                loadPage(page);
            } else if (favoritesAdapter.getCount() == 0) {
                customListView.showNoData();
            }
            rootView.findViewById(R.id.title_layout).setOnClickListener(this);
        }
    }

    /**
     * The request uses the page field, along with the category and pageSize.
     */
    public void loadPage(int page) {
        new CollectionLoadCallback(this, category, this.page, pageSize).request();
    }

    /**
     * Anchored below the v_line view, with the title switched to the down arrow and the tv_color15
     * color while the popup is open.
     */
    public void showSelectPopup() {
        selectPopup.showAsDropDown(rootView.findViewById(R.id.v_line));
        selectTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.priteacherlist_down), null);
        selectTitle.setTextColor(getResources().getColor(R.color.tv_color15));
    }

    /**
     * Parses the "GetFavoritesListTask" preference as a JSON array. An empty array gives null, and
     * any exception, such as text that is not a JSON array, is printed and also gives null.
     */
    public List<MyFavoritesModel> loadFavoritesFromCache() {
        List<MyFavoritesModel> dataList = null;
        try {
            JSONArray data = new JSONArray(PreferenceStore.getStringPref("GetFavoritesListTask"));
            if (data == null || data.length() == 0) {
                return dataList;
            }
            dataList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                MyFavoritesModel model = new MyFavoritesModel();
                model.id = obj.optString("id");
                model.subject = obj.optString("subject");
                model.grade = obj.optString("grade");
                // A missing type counts as 1, meaning text content.
                model.type = obj.optInt("type", 1);
                model.create_time = obj.optString("create_time");
                // content is itself a JSON string. For type 1 its inner "content" is kept; for any
                // other type its "photo" and "photo_thumb" are kept. For example, type 2 with
                // {"photo":"a.jpg","photo_thumb":"b.jpg"} sets photo to "a.jpg".
                String content = obj.optString("content");
                if (StringUtil.isNotBlank(content)) {
                    obj = new JSONObject(content);
                    if (model.type == 1) {
                        model.content = obj.optString("content");
                    } else {
                        model.photo = obj.optString("photo");
                        model.photo_thumb = obj.optString("photo_thumb");
                    }
                }
                dataList.add(model);
            }
            return dataList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when request 1000 returns RESULT_OK.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            page = 1;
            loadPage(page);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title bar opens the category popup; other ids are ignored.
        switch (view.getId()) {
            case R.id.title_layout:
                showSelectPopup();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_my_question_collection, null);
        onFragmentPreload();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("CollectionQuestionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CollectionQuestionFragment");
    }


    /**
     * selectedIndex starts at 0, so the first cell shows as pressed until another index is set.
     * setSelectedIndex does not refresh the grid by itself.
     */
    public class SelectAdapter extends BaseAdapter {
        private int selectedIndex;
        private String[] items;

        public SelectAdapter(String[] items) {
            this.items = items;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only when there are no items. Any other position indexes the array
            // directly.
            if (items == null || items.length == 0) {
                return null;
            }
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when one is given, and inflates with the activity's
            // inflater only when none is.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_collection_select, null);
            }
            TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            tvTag.setText(items[position]);
            // The pressed state marks the selected cell and is cleared on every other cell, which
            // matters when views are recycled.
            tvTag.setPressed(selectedIndex == position);
            return convertView;
        }
    }
}
