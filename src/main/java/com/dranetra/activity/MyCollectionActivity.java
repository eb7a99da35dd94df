/*
 * Shows a list of favourites with a filter popup under the title bar. initViews wires the views
 * and fills the adapter from cached favourites. It then requests the first page through
 * FavoritesPageCallback, but only when the network is up and a uid exists, and it resets page to 1
 * before doing so. The page, filter, adapter, list and popup fields are handed to listener and
 * callback objects built with this activity, and public static accessors expose them outside the
 * class. A RESULT_OK reply to request code 1000 reloads the list from page 1.
 */
package com.dranetra.activity;

import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.model.MyFavoritesModel;
import com.dranetra.views.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserManager;
import unnamed.FavoritesListTask;
import unnamed.DialogManager;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.DeviceUtils;
import unnamed.FavoriteItemClickListener;
import unnamed.PullToRefreshListener;
import unnamed.PopupDismissListener;
import unnamed.FilterItemClickListener;
import unnamed.PopupDismissClickListener;
import unnamed.FavoritesPageCallback;
import unnamed.FavoritesListAdapter;
import unnamed.TextTagAdapter;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    private CustomListView customListView;
    private TextView titleSelectView;
    private TextTagAdapter selectionAdapter;
    private PopupWindow popupWindow;
    private FavoritesListAdapter adapter;
    /**
     * Current page number, starting at 1. loadPage reads this field when it builds a request, and
     * both initViews and onActivityResult set it back to 1 before reloading.
     */
    private int page = 1;
    /**
     * Each page request asks for 10 items.
     */
    private final int pageSize = 10;
    /**
     * Selected filter, null until setFilter assigns it; it goes into every page request built by
     * loadPage.
     */
    private String filter;

    /**
     * These static accessors let code outside the class read and write the private fields through
     * an activity instance.
     */
    public static FavoritesListAdapter getAdapter(MyCollectionActivity instance) {
        return instance.adapter;
    }

    public static int getPage(MyCollectionActivity instance) {
        return instance.page;
    }

    public static int setPage(MyCollectionActivity instance, int page) {
        return instance.page = page;
    }

    public static TextView getTitleSelectView(MyCollectionActivity instance) {
        return instance.titleSelectView;
    }

    /**
     * This is a post-increment: it returns the page before advancing it, so with page 2 it returns
     * 2 and leaves page at 3.
     */
    public static int nextPage(MyCollectionActivity instance) {
        return instance.page++;
    }

    public static String setFilter(MyCollectionActivity instance, String filter) {
        return instance.filter = filter;
    }

    /**
     * The popup lists the my_collection_selections string array in a grid. Grid item clicks go to
     * FilterItemClickListener, and clicks on the popup's root view go to
     * PopupDismissClickListener.
     */
    private void initSelectionPopup() {
        View view = getLayoutInflater().inflate(R.layout.my_collection_selections, null);
        GridView selectionGrid = (GridView) view.findViewById(R.id.gridview);

        selectionAdapter = new TextTagAdapter(this, getResources().getStringArray(R.array.my_collection_selections));
        selectionGrid.setAdapter(selectionAdapter);

        // The popup fills the available width and height.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        // Outside-touchable, focusable and a non-null background together let a touch outside the
        // popup, or the back key, dismiss it, and each dismissal runs PopupDismissListener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        selectionGrid.setOnItemClickListener(new FilterItemClickListener(this));
        view.setOnClickListener(new PopupDismissClickListener(this));
    }

    public static TextTagAdapter getSelectionAdapter(MyCollectionActivity instance) {
        return instance.selectionAdapter;
    }

    public static PopupWindow getPopupWindow(MyCollectionActivity instance) {
        return instance.popupWindow;
    }

    /**
     * Must run after setContentView, since every lookup here reads the activity_my_collection_new
     * layout.
     */
    public void initViews() {
        titleSelectView = (TextView) findViewById(R.id.tv_title_select);
        titleSelectView.setOnClickListener(this);
        findViewById(R.id.bt_left).setOnClickListener(this);

        initSelectionPopup();

        customListView = (CustomListView) findViewById(R.id.customListView);
        listView = customListView.getListView();
        // Both the divider drawable and the inner ListView's divider height are cleared, so rows
        // are drawn with no divider.
        listView.setDividerDrawable(null);
        listView.getListView().setDividerHeight(0);

        adapter = new FavoritesListAdapter(this);
        listView.setAdapter(adapter);
        listView.requestDisallowInterceptTouchEvent(true);

        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        listView.setOnRefreshListener(new PullToRefreshListener(this));

        //从缓存读取
        List<MyFavoritesModel> cachedFavorites = FavoritesListTask.loadCachedFavorites();
        if (cachedFavorites != null && cachedFavorites.size() > 0) {
            adapter.setItems(cachedFavorites);
            customListView.showList();
        }
        //默认显示"无数据"
        customListView.getNoDataTextView().setText(getString(R.string.my_collection_empty_tips));

        //有网
        if (DeviceUtils.isNetworkAvailable(this) && UserManager.getInstance().hasUid()) {
            // Online with a uid: the refresh indicator and the list are shown, page resets to 1,
            // and a progress dialog is shown before the first page is requested.
            listView.setRefreshing();
            customListView.showList();
            page = 1;
            DialogManager.getInstance().show(this);
            loadPage(page);
        } else {
            // Offline or without a uid, the empty view appears only when the cache supplied
            // nothing, so cached rows stay visible.
            if (adapter.getCount() == 0) {
                customListView.showNoData();
            }
        }
    }

    public static PullToRefreshListView getListView(MyCollectionActivity instance) {
        return instance.listView;
    }

    public static CustomListView getCustomListView(MyCollectionActivity instance) {
        return instance.customListView;
    }

    /**
     * Builds a FavoritesPageCallback from the current filter, the page field and pageSize, then
     * starts it with request().
     */
    public void loadPage(int page) {
        FavoritesPageCallback pageCallback = new FavoritesPageCallback(this, filter, this.page, pageSize);
        pageCallback.request();
    }

    /**
     * The popup is anchored directly below title_layout, and the title's right-hand arrow switches
     * to the priteacherlist_down drawable.
     */
    public void showSelectionPopup() {
        popupWindow.showAsDropDown(findViewById(R.id.title_layout));
        titleSelectView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.priteacherlist_down), null);
    }

    /**
     * Rebuilds favourites from the JSON array stored under the preference key
     * GetFavoritesListTask. It returns null for an empty array and for any parsing failure, and
     * never returns an empty list.
     */
    public List<MyFavoritesModel> loadCachedFavorites() {
        List<MyFavoritesModel> favorites = null;

        try {
            JSONArray favoritesArray = new JSONArray(PreferenceStore.getStringPref("GetFavoritesListTask"));

            if (favoritesArray != null && favoritesArray.length() != 0) {
                favorites = new ArrayList<>();

                for (int i = 0; i < favoritesArray.length(); i++) {
                    JSONObject jsonObject = favoritesArray.getJSONObject(i);
                    MyFavoritesModel model = new MyFavoritesModel();
                    model.id = jsonObject.optString("id");
                    model.subject = jsonObject.optString("subject");
                    model.grade = jsonObject.optString("grade");
                    // When type is absent it defaults to 1, and type 1 is the text case below.
                    model.type = jsonObject.optInt("type", 1);
                    model.create_time = jsonObject.optString("create_time");
                    String contentStr = jsonObject.optString("content");

                    // content holds a nested JSON string. For type 1 only its content field is
                    // kept; for any other type photo and photo_thumb are read instead, so type 2
                    // with {photo: a, photo_thumb: b} sets photo to a and photo_thumb to b.
                    if (StringUtil.isNotBlank(contentStr)) {
                        JSONObject contentJSON = new JSONObject(contentStr);

                        if (model.type == 1) {
                            model.content = contentJSON.optString("content");
                        } else {
                            model.photo = contentJSON.optString("photo");
                            model.photo_thumb = contentJSON.optString("photo_thumb");
                        }
                    }

                    favorites.add(model);
                }

            }
        } catch (Exception e) {
            // A single malformed entry discards the whole list, including the entries already
            // parsed.
            e.printStackTrace();
            favorites = null;
        }

        return favorites;
    }

    @Override
    public void onClick(View v) {
        // bt_left closes the screen, and tv_title_select opens the filter popup.
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.tv_title_select:
                showSelectionPopup();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A favourite toggled on the detail screen: the list is loaded again.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // MyCollectionAnswerActivity's finish returns RESULT_OK when its collected flag is
            // set; in that case the list restarts from page 1.
            page = 1;
            loadPage(page);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_my_collection_new);
        initViews();
    }
}
