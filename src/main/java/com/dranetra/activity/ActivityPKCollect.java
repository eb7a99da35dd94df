/*
 * Lists the user's collected questions in a pull-to-refresh list, offers a full-screen filter
 * popup opened from the title, and opens a question's detail screen on tap. initViews shows any
 * cached list first, then, when online with a uid, sets page to 1 and calls requestList, which
 * hands page, pageSize and keyword to PkCollectCallback. The listener and callback classes are
 * given this activity and reach its private state through the static getters and setters. A detail
 * screen returning request code 1 with collectStatus 1 removes that question, and the empty view
 * replaces the list once no items remain.
 */
package com.dranetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.MyCollectInfoModel;
import com.dranetra.views.PkCustomListView;
import com.dranetra.views.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectItemRemoveListener;
import unnamed.CommonUtil;
import unnamed.DialogManager;
import unnamed.MyCollectListRequest;
import unnamed.PkCancelCollectCallback;
import unnamed.PkCollectCallback;
import unnamed.PkCollectDismissClickListener;
import unnamed.PkCollectDismissListener;
import unnamed.PkCollectItemClickListener;
import unnamed.PkCollectRefreshListener;
import unnamed.StringUtil;
import unnamed.UserManager;
import unnamed.UnderlineTagHandler;

public class ActivityPKCollect extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The analytics page name is the simple name of MyMicroGuidanceListActivity, used by both
     * onPageStart and onPageEnd.
     */
    private static final String TAG = MyMicroGuidanceListActivity.class
            .getSimpleName();
    private PullToRefreshListView pullListView;
    private PkCustomListView customListView;
    private TextView titleView;
    private PopupWindow selectionPopup;
    private SelectionAdapter selectionAdapter;
    private CollectAdapter collectAdapter;
    /**
     * Page number sent with each request; it starts at 0, initViews sets it to 1 before the first
     * load, and nextPage and setPage change it from other classes.
     */
    private int page;
    /**
     * Filter text passed with each request; null until setKeyword is called.
     */
    private String keyword;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 10;

    private void initViews() {
        customListView = (PkCustomListView) findViewById(R.id.customListView);
        pullListView = customListView.getListView();
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pk_arrowdown), null);
        collectAdapter = new CollectAdapter(this);

        initSelectionPopup();

        pullListView.getListView().setDividerHeight(0);
        pullListView.setAdapter(collectAdapter);
        // Asks parent views not to intercept touches, so pulls stay with the list.
        pullListView.requestDisallowInterceptTouchEvent(true);
        pullListView.setOnRefreshListener(new PkCollectRefreshListener(this));

        // Show cached items first, then refresh from the server when possible.
        List<MyCollectInfoModel> cachedItems = MyCollectListRequest.loadCachedList();
        if (cachedItems != null && cachedItems.size() > 0) {
            collectAdapter.setItems(cachedItems);
            customListView.showList();
        }
        
        // Loading needs both a network and a stored uid; otherwise the no-data view appears only
        // when the cache supplied nothing.
        if (CommonUtil.isNetworkAvailable(this) && UserManager.getInstance().hasUid()) {
            // The header shows its refreshing state while the progress dialog also covers the
            // first request.
            pullListView.setRefreshing();
            customListView.showList();

            page = 1;
            DialogManager.getInstance().show(this);
            requestList();
        } else if (collectAdapter.getCount() == 0) {
            customListView.showNoData();
        }

        titleView.setOnClickListener(this);
        findViewById(R.id.bt_left).setOnClickListener(this);
        pullListView.setOnItemClickListener(this);
    }

    public class CollectAdapter extends BaseAdapter {

        /**
         * After setItems this is the caller's own list, so appendItems and removeItem change that
         * list too.
         */
        private List<MyCollectInfoModel> items;
        private Context context;
        /**
         * One holder field is shared by all rows; getView reassigns it on every call, so it only
         * refers to the row being bound.
         */
        private ViewHolder holder;

        public CollectAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        public List<MyCollectInfoModel> getItems() {
            return items;
        }

        /**
         * Takes an index, not an id; an index outside the list throws from List.remove.
         */
        public void removeItem(int item) {
            items.remove(item);
            notifyDataSetChanged();
        }

        /**
         * Removes only the first item whose bq_id equals id; with no match the loop leaves i at
         * size and nothing is removed.
         */
        public void removeById(String id) {
            boolean shouldRemove = false;
            int i = 0;
            for (i = 0; i < items.size(); i++) {
                MyCollectInfoModel info = items.get(i);
                if (StringUtil.isStringEqual(info.bq_id, id)) {
                    shouldRemove = true;
                    break;
                }
            }
            if (shouldRemove) {
                removeItem(i);
            }
        }

        public void setItems(List<MyCollectInfoModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Null or empty pages are ignored, so they trigger no redraw.
         */
        public void appendItems(List<MyCollectInfoModel> items) {
            if (items == null || items.size() == 0) return;
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the model; callers read models through getItems.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            TextView time;
            TextView courseName;
            TextView content;
            public SwipeLayout swipeLayout;
            LinearLayout menuLayout;
            View bottomLine;

            private ViewHolder() {}
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.listitem_pk_collect, null);
                holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
                holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.ll_menu);
                holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The remove listener is rebuilt on every bind because a recycled row can show a
            // different position; it gets this adapter and the current position.
            holder.menuLayout.setOnClickListener(
                    new CollectItemRemoveListener(this, position));
            // The divider under the last row is hidden; with 5 items only position 4 hides it.
            if (position == items.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            final MyCollectInfoModel info = items.get(position);
            // Missing fields are written as empty text so a recycled row does not keep the
            // previous row's values.
            if (null != info.scope) {
                holder.courseName.setText(info.scope);
            } else {
                holder.courseName.setText("");
            }
            if (null != info.content) {
                holder.content.setText(parseHtml(info.content));
            } else {
                holder.content.setText("");
            }
            if (null != info.create_time) {
                holder.time.setText(info.create_time);
            } else {
                holder.time.setText("");
            }
            
            return convertView;
        }
    }

    /**
     * Html.fromHtml passes tags it does not handle itself to UnderlineTagHandler; no image getter
     * is given.
     */
    public Spanned parseHtml(String html) {
        return Html.fromHtml(html, null,
                new UnderlineTagHandler(this));
    }

    /**
     * Each call sends the current page, pageSize and keyword, so callers set page before calling.
     */
    public void requestList() {
        PkCollectCallback callback = new PkCollectCallback(this, page, pageSize, keyword);
        callback.request();
    }

    /**
     * Removes the question reported back by the detail screen and switches to the no-data view
     * when nothing remains.
     */
    private void removeCollected(String id) {
        collectAdapter.removeById(id);
        if (collectAdapter.getItems().size() == 0) {
            customListView.showNoData();
        }
    }

    /**
     * Always sends status 2 for the question's bq_id, together with the row position, to the
     * cancel callback.
     */
    public void updateCollect(final int position, MyCollectInfoModel info) {
        String questionId = info.bq_id;
        int updateCollectStatus = 2;
        updateCollectStatus(position, questionId, updateCollectStatus);
    }

    void updateCollectStatus(int position,
                             String questionId, int updateCollectStatus) {
        DialogManager.getInstance().show(this);
        PkCancelCollectCallback callback = new PkCancelCollectCallback(this, questionId, updateCollectStatus, position);
        callback.request();
    }
    
    /**
     * Builds the filter popup from the my_collection_selections string array, one grid cell per
     * entry.
     */
    private void initSelectionPopup() {
        String[] selectionArray = getResources().getStringArray(R.array.my_collection_selections);
        View selectionView = LayoutInflater.from(this).inflate(R.layout.pk_course_selections_2, null);
        GridView selectionGridView = (GridView) selectionView.findViewById(R.id.gridview);
        selectionAdapter = new SelectionAdapter(selectionArray);
        selectionGridView.setAdapter(selectionAdapter);

        // The popup covers the screen. Taps on its backdrop go to PkCollectDismissClickListener,
        // and closing it calls PkCollectDismissListener.
        selectionPopup = new PopupWindow(selectionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        selectionPopup.setOnDismissListener(new PkCollectDismissListener(this));
        selectionPopup.setOutsideTouchable(true);
        selectionPopup.setBackgroundDrawable(new BitmapDrawable());
        selectionPopup.setFocusable(true);
        selectionGridView.setOnItemClickListener(new PkCollectItemClickListener(this));
        selectionView.setOnClickListener(new PkCollectDismissClickListener(this));
    }

    public class SelectionAdapter extends BaseAdapter {
        private String[] items;
        /**
         * Defaults to 0, so the first option shows as pressed until another index is set.
         */
        private int selectedIndex;

        public SelectionAdapter(String[] items) {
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
            return items == null || items.length == 0 ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ActivityPKCollect.this).inflate(R.layout.item_pk_collection_select, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
            textView.setText(items[position]);
            if (selectedIndex == position) {
                textView.setPressed(true);
            } else {
                textView.setPressed(false);
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // Drops the popup below the split line and flips the title arrow to point up; the
                // dismiss listener set in initSelectionPopup is given this activity.
                selectionPopup.showAsDropDown(
                        findViewById(R.id.view_split_line));
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pk_arrowup), null);
                break;
            case R.id.bt_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_collect);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code reads position - 1, so position 1 opens the first item and a position equal to
        // getCount() opens the last.
        if (position <= collectAdapter.getCount()) {
            List<MyCollectInfoModel> items = collectAdapter.getItems();
            MyCollectInfoModel selectedModel = items.get(position - 1);
            // Opens the detail screen for a result with the question's bq_id; onActivityResult
            // reacts only to request code 1.
            ActivityPKWebView.startPKWebViewForResult(ActivityPKCollect.this, "试题详情", selectedModel.bq_id, 1, "1");
        }
    }

    /**
     * These static getters and setters let the listener and callback classes reach the private
     * fields of a given activity.
     */
    public static CollectAdapter getCollectAdapter(ActivityPKCollect activity) {
        return activity.collectAdapter;
    }

    public static PullToRefreshListView getPullListView(ActivityPKCollect activity) {
        return activity.pullListView;
    }

    public static int getPageSize(ActivityPKCollect activity) {
        return activity.pageSize;
    }

    public static TextView getTitleView(ActivityPKCollect activity) {
        return activity.titleView;
    }

    public static SelectionAdapter getSelectionAdapter(ActivityPKCollect activity) {
        return activity.selectionAdapter;
    }
    
    public static PopupWindow getSelectionPopup(ActivityPKCollect activity) {
        return activity.selectionPopup;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Post-increment: returns the page before advancing it, so page 1 returns 1 and leaves page at
     * 2.
     */
    public static int nextPage(ActivityPKCollect activity) {
        return activity.page++;
    }

    /**
     * Returns the value just assigned.
     */
    public static int setPage(ActivityPKCollect activity, int page) {
        return activity.page = page;
    }

    public static String setKeyword(ActivityPKCollect activity, String keyword) {
        return activity.keyword = keyword;
    }
    
    public static int getPage(ActivityPKCollect activity) {
        return activity.page;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 is handled; a missing data intent or extras throws
        // inside the try and is only printed.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 1:
                    try {
                        Bundle recvBundle = data.getExtras();
                        String questionId = recvBundle.getString("questionId");
                        // -1 is used when the extra is absent, so only an explicit 1 removes the
                        // item.
                        int collectStatus = recvBundle.getInt("collectStatus", -1);
                        if (collectStatus == 1) {
                            removeCollected(questionId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public static PkCustomListView getCustomListView(ActivityPKCollect activity) {
        return activity.customListView;
    }
}
