/*
 * Student circle list screen, with a title bar, a banner image as a list header, and a list of
 * circles. setupViews builds the views, then sends three requests: recommendations, the banner
 * through NewPointCountCallback, and the circle list. A CircleRefreshEvent posted on EventBus
 * fetches only the banner again. Item clicks turn the list position into an adapter index,
 * adjusted for the banner header, then open CircleStudyMainPageActivity and log an analytics event
 * for the first five indexes. Public static getters and setters let outside code fill the adapter,
 * title bar, banner model and header.
 */
package com.dranetra.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.BaseActivity;
import com.dranetra.model.UserHeadImageModel;
import com.dranetra.views.CustomListView;
import com.dranetra.views.TitleDefaultView;

import de.greenrobot.event.EventBus;

import unnamed.AppLog;
import unnamed.BaseListAdapter;
import unnamed.CircleHeaderClickListener;
import unnamed.CircleHeaderLoadCallback;
import unnamed.CircleListLoadCallback;
import unnamed.CircleRefreshEvent;
import unnamed.CommonUtil;
import unnamed.DialogManager;
import unnamed.ModelInfo;
import unnamed.NewPointCountCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.TitleBarClickListener;

/**
 * 学霸圈列表页
 */
public class CircleListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Tag used for this class's debug log lines.
     */
    private static final String TAG = CircleListActivity.class.getSimpleName();
    private TitleDefaultView titleView;
    private CustomListView customList;
    private PullToRefreshListView refreshList;
    private StudentAdapter adapter;

    private RelativeLayout headerLayout;
    private ImageView headerImage;
    /**
     * When both this and headerLayout are non-null, clicks are shifted by two positions instead of
     * one.
     */
    private UserHeadImageModel topBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, because setupViews finds its views by id.
        setContentView(R.layout.activity_circle_list);
        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // activity.
        EventBus.getDefault().register(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the banner is fetched again; the circle list and recommendations are not.
     */
    public void onEventMainThread(CircleRefreshEvent e) {
        loadBanner();
    }

    @Override
    public void setupViews() {
        titleView = (TitleDefaultView) findViewById(R.id.title_view);
        customList = (CustomListView) findViewById(R.id.customListView);
        refreshList = customList.getListView();
        // Pull gestures are turned off, so the list is loaded once in setupViews and again only
        // through code outside this class.
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshList.getListView().setDivider(null);
        titleView.getTitleText().setText(R.string.cicle_student);
        titleView.getRightImage2().setBackgroundResource(R.drawable.circle_follow_student);
        titleView.getRightImage1().setBackgroundResource(R.drawable.circle_mainpage_answer);
        customList.getNoDataTextView().setText("暂时没有相关内容");
        titleView.setOnItemClickListener(new TitleBarClickListener(this));

        // The header is added before setAdapter, because older ListView versions do not allow
        // addHeaderView after an adapter is set.
        setupHeader();
        adapter = new StudentAdapter(this);
        refreshList.setAdapter(adapter);
        refreshList.setOnItemClickListener(this);

        // Only loadCircles shows a loading dialog; the first two requests run without one.
        loadRecommend();
        loadBanner();
        loadCircles();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.logDebug(TAG, "onItemClick: " + position);
        ModelInfo item = null;
        /*如果有头部广告位则从第三条数据显示，否则正常显示*/
        int realPos = position - 1;
        // With a banner, position 2 maps to index 0; without one, position 1 maps to index 0. An
        // index out of range throws, the exception is caught, item stays null and nothing opens.
        try {
            if (topBanner != null && headerLayout != null) {
                realPos = position - 2;
                item = adapter.getItems().get(realPos);
            } else {
                item = adapter.getItems().get(position - 1);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        if (item != null) {
            Intent intent = new Intent(CircleListActivity.this, CircleStudyMainPageActivity.class);
            // The whole model is passed as an intent extra, so ModelInfo has to stay Serializable
            // or Parcelable.
            intent.putExtra("circle_list_model", item);
            startActivity(intent);
            /*友盟统计*/
            switch (realPos) {
                case 0:
                    MobclickAgent.onEvent(this, "studentscircle_studylist");
                    break;
                case 1:
                    MobclickAgent.onEvent(this, "studentscircle_booklist");
                    break;
                case 2:
                    MobclickAgent.onEvent(this, "studentscircle_chatlist");
                    break;
                case 3:
                    MobclickAgent.onEvent(this, "studentscircle_starlist");
                    break;
                case 4:
                    MobclickAgent.onEvent(this, "studentscircle_starlist");
                    break;
            }
        }
    }

    private void loadRecommend() {
        new CircleHeaderLoadCallback(this, 1).request();
    }

    private void loadBanner() {
        new NewPointCountCallback(this).request();
    }

    /**
     * 加载圈子列表
     */
    private void loadCircles() {
        // The dialog is shown before the request; this class does not dismiss it.
        DialogManager.getInstance().show(CircleListActivity.this);
        new CircleListLoadCallback(this).request();
    }

    /**
     * 适配器
     */
    public class StudentAdapter extends BaseListAdapter<ModelInfo> {

        public StudentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            StudentViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_circle_student, null);
                viewHolder = new StudentViewHolder();
                viewHolder.avatarView = (ImageView) view.findViewById(R.id.img_tag);
                viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
                viewHolder.postNumView = (TextView) view.findViewById(R.id.tv_post_num);
                viewHolder.lastLine = view.findViewById(R.id.line_last);
                view.setTag(viewHolder);
            } else {
                viewHolder = (StudentViewHolder) view.getTag();
            }

            ModelInfo item = items.get(position);
            // Fields map as written: desc supplies the image URL, name the title, icon the second
            // line and status the topic count.
            ImageLoader.getInstance().displayImage(item.desc, viewHolder.avatarView);
            viewHolder.titleView.setText("" + item.name);
            viewHolder.contentView.setText("" + item.icon);
            viewHolder.postNumView.setText("话题   " + item.status);
            // The bottom line is hidden only on the last row and shown again on all others,
            // because a recycled view may come from a row where it was hidden.
            if (position == items.size() - 1) {
                viewHolder.lastLine.setVisibility(View.GONE);
            } else {
                viewHolder.lastLine.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    class StudentViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView contentView;
        TextView postNumView;
        View lastLine;
    }

    private void setupHeader() {
        // 添加头部广告位
        AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout = new RelativeLayout(CircleListActivity.this);
        // No top padding and 12dp at the bottom, so the banner sits flush at the top with a gap
        // before the first row.
        headerLayout.setPadding(0, CommonUtil.dipToPx(this, 0), 0, CommonUtil.dipToPx(this, 12));
        headerLayout.setLayoutParams(listParams);

        headerImage = new ImageView(this);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerLayout.addView(headerImage);
        headerLayout.setBackgroundResource(R.color.transparent);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dipToPx(CircleListActivity.this, 72.0F));
        headerImage.setLayoutParams(imageParams);
        // The header is always in the list, even before any banner loads, so the list positions
        // always start with it.
        refreshList.getListView().addHeaderView(headerLayout);
        headerImage.setOnClickListener(new CircleHeaderClickListener(this));
    }

    public static TitleDefaultView getTitleView(CircleListActivity activity) {
        return activity.titleView;
    }

    public static CustomListView getCustomList(CircleListActivity activity) {
        return activity.customList;
    }

    public static PullToRefreshListView getRefreshList(CircleListActivity activity) {
        return activity.refreshList;
    }

    public static StudentAdapter getAdapter(CircleListActivity activity) {
        return activity.adapter;
    }

    public static RelativeLayout getHeaderLayout(CircleListActivity activity) {
        return activity.headerLayout;
    }

    /**
     * Replacing it or setting it to null changes the click offset that onItemClick uses.
     */
    public static void setHeaderLayout(CircleListActivity activity, RelativeLayout headerLayout) {
        activity.headerLayout = headerLayout;
    }

    public static ImageView getHeaderImage(CircleListActivity activity) {
        return activity.headerImage;
    }

    public static UserHeadImageModel getTopBanner(CircleListActivity activity) {
        return activity.topBanner;
    }

    /**
     * A non-null banner, together with headerLayout, makes onItemClick skip two positions.
     */
    public static void setTopBanner(CircleListActivity activity, UserHeadImageModel topBanner) {
        activity.topBanner = topBanner;
    }
}
