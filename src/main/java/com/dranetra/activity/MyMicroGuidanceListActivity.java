/*
 * Shows the signed-in user's list of tutoring sessions and lets them filter, open, delete or clear
 * its entries. initViews fills the adapter from a cached list first, then, if the network is up
 * and a uid is present, shows the loading dialog and requests page 1 through a callback object.
 * Helper listener and callback classes reach the activity's page, keyword, adapter and views
 * through the public static accessors. A full-screen popup opened from the title holds a grid of
 * filter choices backed by the inner SelectionAdapter. Guidance deletions also arrive as
 * TextHolder events on the RongContext event bus, registered in onCreate and unregistered in
 * onDestroy.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.MyTutorInfoModel;
import com.dranetra.views.CustomListView;

import io.rong.imkit.RongContext;

import java.util.List;

import unnamed.UserManager;
import unnamed.TextHolder;
import unnamed.TutorListTask;
import unnamed.DialogManager;
import unnamed.CommonUtil;
import unnamed.MicroGuidanceListOpenDetailListener;
import unnamed.MicroGuidanceFilterItemClickListener;
import unnamed.MicroGuidanceFilterCloseListener;
import unnamed.MicroGuidanceListRefreshListener;
import unnamed.MicroGuidanceListPublishClickListener;
import unnamed.MicroGuidanceDeleteCallback;
import unnamed.MicroGuidanceListCancelListener;
import unnamed.DismissDialogThenActionListener;
import unnamed.MicroGuidanceListDeleteCallback;
import unnamed.MicroGuidanceListLoadCallback;
import unnamed.MicroGuidanceFilterArrowResetListener;
import unnamed.MicroGuidanceAdapter;

public class MyMicroGuidanceListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = MyMicroGuidanceListActivity.class.getSimpleName();
    private CustomListView listView;
    private TextView titleView;
    private PullToRefreshListView refreshListView;
    private PopupWindow popupWindow;
    private MicroGuidanceAdapter adapter;
    private SelectionAdapter selectionAdapter;
    /**
     * Page number sent with the next list request; it is reset to 1 before a fresh load and
     * advanced through incrementPage.
     */
    private int page;
    /**
     * Filter text passed with each list request; it stays null until setKeyword is called.
     */
    private String keyword;
    /**
     * Number of entries asked for per request.
     */
    private int pageSize = 10;

    private void initViews() {
        findViewById(R.id.bt_right).setOnClickListener(this);
        listView = (CustomListView) findViewById(R.id.customListView);
        refreshListView = listView.getListView();
        titleView = (TextView) findViewById(R.id.tv_title);
        Drawable arrowDown = getResources().getDrawable(R.drawable.askedteacher_arrow_under);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);

        adapter = new MicroGuidanceAdapter(this);
        initPopupWindow();
        refreshListView.getListView().setDividerHeight(0);
        refreshListView.setAdapter(adapter);
        refreshListView.requestDisallowInterceptTouchEvent(true);
        refreshListView.setOnItemClickListener(new MicroGuidanceListOpenDetailListener(this));
        refreshListView.setOnRefreshListener(new MicroGuidanceListRefreshListener(this));

        listView.getNoDataTextView().setText("暂时还没有辅导哦！");
        listView.getGotoTextView().setText("去辅导");
        listView.getGotoTextView().setVisibility(View.VISIBLE);
        listView.getGotoTextView().setBackgroundResource(R.drawable.btn_default_bg);

        // The cached list is shown first so the screen is not empty while the network request
        // runs.
        List<MyTutorInfoModel> infoList = TutorListTask.loadCachedList();
        if (infoList != null && infoList.size() > 0) {
            adapter.setItems(infoList);
            listView.showList();
        }

        // A network load needs both connectivity and a uid; without them, the no-data view shows
        // only if the cache also gave nothing.
        if (CommonUtil.isNetworkAvailable(this) && UserManager.getInstance().hasUid()) {
            refreshListView.setRefreshing();
            listView.showList();
            // The page must be set before loadGuidanceList, because the request reads the field
            // when it is built.
            page = 1;
            DialogManager.getInstance().show(this);
            loadGuidanceList();
        } else if (adapter.getCount() == 0) {
            listView.showNoData();
        }

        titleView.setOnClickListener(this);
        findViewById(R.id.bt_left).setOnClickListener(this);
        refreshListView.setOnItemClickListener(this);
        listView.getGotoTextView().setOnClickListener(new MicroGuidanceListPublishClickListener(this));
    }

    /**
     * 按屏幕宽高中较小的一边减去两侧边距，计算对话框宽度
     */
    private int getPopupWidth() {
        // Uses the shorter screen side so the width fits in both orientations; at 1080x1920 with
        // 40dp equal to 120px, the result is 1080 - 240 = 840.
        int screenWidth = CommonUtil.getScreenWidth(this);
        int screenHeight = CommonUtil.getScreenHeight(this);

        return screenWidth > screenHeight ? screenHeight - CommonUtil.dipToPx(this, 40)
                * 2 : screenWidth - CommonUtil.dipToPx(this, 40) * 2;

    }

    // 供监听器和请求回调访问内部状态
    public static int incrementPage(MyMicroGuidanceListActivity myMicroGuidanceListActivity) {
        return myMicroGuidanceListActivity.page++;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the page in one expression.
     */
    public static int setPage(MyMicroGuidanceListActivity activity, int page) {
        activity.page = page;
        return page;
    }

    public static String setKeyword(MyMicroGuidanceListActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static MicroGuidanceAdapter getAdapter(MyMicroGuidanceListActivity activity) {
        return activity.adapter;
    }

    public static int getPage(MyMicroGuidanceListActivity activity) {
        return activity.page;
    }

    public static CustomListView getListView(MyMicroGuidanceListActivity activity) {
        return activity.listView;
    }

    public static PullToRefreshListView getRefreshListView(MyMicroGuidanceListActivity activity) {
        return activity.refreshListView;
    }

    public static int getPageSize(MyMicroGuidanceListActivity activity) {
        return activity.pageSize;
    }

    public static TextView getTitleView(MyMicroGuidanceListActivity activity) {
        return activity.titleView;
    }

    public static SelectionAdapter getSelectionAdapter(MyMicroGuidanceListActivity activity) {
        return activity.selectionAdapter;
    }

    public static PopupWindow getPopupWindow(MyMicroGuidanceListActivity activity) {
        return activity.popupWindow;
    }

    private void showClearDialog() {
        // The dialog is shown before its window is changed, so the size settings and the
        // dialog_default content replace the layout the AlertDialog sets up when it is first
        // shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = getPopupWidth();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_default, null);
        dialog.getWindow().setContentView(view);
        // An outside touch does not dismiss the dialog, so only the cancel or submit listeners
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.tv_content)).setText("确定清空辅导记录？");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new MicroGuidanceListCancelListener(this, dialog));
        view.findViewById(R.id.tv_submit).setOnClickListener(new DismissDialogThenActionListener(this, dialog));
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.my_collection_selections, null);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
        // The grid's choices come from the my_collection_selections string array, and the adapter
        // is kept in a field so the filter item listener can reach it through getSelectionAdapter.
        selectionAdapter = new SelectionAdapter(getResources().getStringArray(R.array.my_collection_selections));
        gridView.setAdapter(selectionAdapter);

        // The popup fills the screen, and its content view's click listener lets a tap on the
        // empty area close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new MicroGuidanceFilterArrowResetListener(this));
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable, so touches
        // outside the popup and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        gridView.setOnItemClickListener(new MicroGuidanceFilterItemClickListener(this));
        contentView.setOnClickListener(new MicroGuidanceFilterCloseListener(this));
    }

    public void refreshData() {
        // Shows the loading dialog, then starts the clear request through its callback object.
        DialogManager.getInstance().show(this);
        new MicroGuidanceListDeleteCallback(this).request();
    }

    /**
     * Shows the loading dialog, then sends a delete request for the given tutoring id.
     */
    void deleteGuidance(String id) {
        DialogManager.getInstance().show(this);
        new MicroGuidanceDeleteCallback(this, id).request();
    }

    /**
     * Sends the current page, page size and keyword; callers set page first, as initViews and
     * onActivityResult do.
     */
    public void loadGuidanceList() {
        new MicroGuidanceListLoadCallback(this, page, pageSize, keyword).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After returning from request code 1000, the list is reloaded from page 1, but only while
        // a uid is present.
        if (requestCode == 1000 && UserManager.getInstance().hasUid()) {
            page = 1;
            loadGuidanceList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_left:
            finish();
            break;
        case R.id.bt_right:
            showClearDialog();
            break;
        case R.id.tv_title:
            // The popup drops below the whole title bar, and the title arrow turns to point up
            // while it is open.
            popupWindow.showAsDropDown(findViewById(R.id.title_layout));
            Drawable arrowUp = getResources().getDrawable(R.drawable.askedteacher_arrow_on);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_microguidance_list);
        initViews();
        // Registration lets onEventMainThread receive TextHolder events; onDestroy unregisters
        // this activity.
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    /**
     * Treats the event's text as the id of a guidance to delete.
     */
    public void onEventMainThread(TextHolder textHolder) {
        deleteGuidance(textHolder.text);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions here are offset by one: position 1 maps to item 0, and the largest
        // accepted position equals the item count.
        if (position <= adapter.getCount()) {
            MyTutorInfoModel itemData = (MyTutorInfoModel) adapter.getItems().get(position - 1);
            // Marks the item read before opening it, so notifyDataSetChanged can redraw the row in
            // its read state.
            itemData.tutorModel.s_read = "0";
            // Whiteboard sessions open in the playback screen only when is_open is 1; otherwise a
            // toast asks the user to retry later and nothing opens.
            if (itemData.tutorModel.type != null && itemData.tutorModel.type.equals("board")) {
                if (itemData.tutorModel.is_open == 1) {
                    Intent intent = new Intent(this, WhiteBoardActivityPlay.class);
                    intent.putExtra("tutor_id", itemData.tutorModel.tutorId);
                    startActivity(intent);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "辅导详情马上准备好，稍后再试试吧", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(this, MyMicroGuidanceDetailActivity.class);
                intent.putExtra("tutor_id", itemData.tutorModel.tutorId);
                startActivity(intent);
                adapter.notifyDataSetChanged();
            }

        }
    }

    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        // Analytics page tracking starts before super.onResume here; onPause ends it after
        // super.onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        super.onResume();
    }

    /**
     * Backs the filter grid in the popup and shows each string from the array as a tag.
     */
    public class SelectionAdapter extends BaseAdapter {
        private String[] items;
        /**
         * Starts at 0, so the first choice is highlighted until setSelectedIndex is called.
         */
        private int selectedIndex;

        public SelectionAdapter(String[] items) {
            this.items = items;
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            // An empty or null array gives null; any other position indexes the array directly.
            return items == null || items.length == 0 ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when there is no recycled view to reuse.
                convertView = LayoutInflater.from(MyMicroGuidanceListActivity.this).inflate(
                        R.layout.item_my_collection_select, null);
            }
            TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            tvTag.setText(items[position]);
            // The selected tag is highlighted by setting it to the pressed state rather than by
            // changing its style.
            tvTag.setPressed(selectedIndex == position);
            return convertView;
        }
    }

}
