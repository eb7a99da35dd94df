/*
 * Hosts a ViewPager of answer pages under an image strip that the user can drag open or shut,
 * which is done by changing this view's top padding. setData builds one AnswerFragment per web
 * view source, each with its question id, user id and origin flag, and keeps every page alive off
 * screen. setIvtransparentHeight sizes the strip and hides it with a negative top padding equal to
 * its height. Touch handling sees events before the children, follows vertical drags that stay
 * within a small horizontal slop, and on release snaps the strip fully open or closed. Pulling the
 * strip open needs the current page's entry in webViewScrollYs to be 0.
 */
package com.dranetra.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranetra.R;
import com.dranetra.adapter.AnswerPagerAdapter;
import com.dranetra.fragments.AnswerFragment;
import com.dranetra.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerPageIndexListener;
import unnamed.DensityUtils;

public class AnswerViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<Fragment> fragments = null;

    /**
     * Position of the last touch-down in this view's coordinates, the origin for every move and up
     * difference.
     */
    private int downY;
    /**
     * Last computed top padding. A drag keeps it between -measuredHeight, where the strip is
     * hidden, and 0, where the strip is fully shown.
     */
    private int paddingTop;
    //当前页位置
    private int currentPosition = 0;

    /**
     * Set only by setIvtransparentHeight to the strip height. Until then it is 0, and every drag
     * computes a padding of 0.
     */
    private int measuredHeight;

    /**
     * imageShown is the strip state after the last snap. requestTouch is set once a move has
     * started dragging the strip. It lets the drag continue past the horizontal slop and makes
     * ACTION_UP snap the strip.
     */
    private boolean imageShown = false;
    private boolean requestTouch = false;

    private ImageView transImageView;
    /**
     * One entry per page, allocated in buildFragments. A 0 at currentPosition means that page is
     * scrolled to its top.
     */
    private int[] webViewScrollYs;
    private PageSelectListener pageListener;
    private int downX;
    /**
     * Horizontal movement below 10 dp still counts as a vertical drag.
     */
    private final int MIN_X_MOVE = DensityUtils.dpToPx(10);// 防抖动垂直滑动
    private final int MAX_Y_MOVE = DensityUtils.dpToPx(1);

    public AnswerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnswerViewPager(Context context) {
        super(context);
        initView(context);
    }

    public AnswerViewPager(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns "" for a null or empty list. An index past the end throws, and the exception is
     * caught, printed and also turned into "". For example, two question ids for three sources
     * give the third page an empty id.
     */
    private String getStringAt(List<String> list, int i) {
        String result = "";
        try {
            if (null != list && list.size() > 0) {
                result = list.get(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void initView(Context context) {
        View result = LayoutInflater.from(context).inflate(R.layout.answer_viewpager, null);
        transImageView = (ImageView) result.findViewById(R.id.iv_trans);
        viewPager = (ViewPager) result.findViewById(R.id.viewpager);
        // The inflated layout becomes the single child of this view, so the top padding set later
        // shifts both the strip and the pager.
        addView(result);
    }

    /**
     * 每页WebView的滚动距离
     */
    public static int[] getWebViewScrollYs(AnswerViewPager viewPager) {
        // Returns the live array rather than a copy, so writes through it change what the touch
        // handling reads.
        return viewPager.webViewScrollYs;
    }

    /**
     * 计算图片菜单paddingTop，并限制paddingTop值
     *
     * @param paddingTop
     */
    private void clampPaddingTop(int paddingTop) {
        // Snaps a drag up from the open state, shown here with measuredHeight 200. A value of -50
        // stays -50, while -100 (half the height) or less snaps to -200. -250 clamps to -200, and
        // any positive value becomes 0.
        this.paddingTop = paddingTop;
        if (this.paddingTop < -measuredHeight) {
            this.paddingTop = -measuredHeight;
        } else if (this.paddingTop > 0) {
            this.paddingTop = 0;
        } else if (this.paddingTop <= -measuredHeight / 2) {
            this.paddingTop = -measuredHeight;
        }
    }

    protected List<Fragment> buildFragments(SearchResultModel searchResult, String uuid, boolean fromMyQuestionList) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // With no sources, an empty list is returned and webViewScrollYs keeps its previous value.
        // The array is always sized by the sources, even when qidList is shorter.
        if (null != searchResult && searchResult.webviewSourceList != null && searchResult.webviewSourceList.size() > 0) {
            webViewScrollYs = new int[searchResult.webviewSourceList.size()];
            for (int i = 0; i < searchResult.webviewSourceList.size(); i++) {
                AnswerFragment fragment = new AnswerFragment();
                Bundle data = new Bundle();
                data.putString("WEBVIEW_SOURCES", getStringAt(searchResult.webviewSourceList, i));
                data.putString("INTENT_Q_ID", getStringAt(searchResult.qidList, i));
                data.putString("INTENT_U_UID", uuid);
                data.putBoolean("INTENT_FROM_MYQUESTIONLIST", fromMyQuestionList);
                fragment.setArguments(data);
                fragments.add(fragment);
                final int index = i;
                // Each fragment gets a listener bound to this view and to its own page index.
                fragment.setListener(new AnswerPageIndexListener(AnswerViewPager.this, index));
            }
        }
        return fragments;
    }

    public void setData(FragmentManager fm, SearchResultModel searchResult, String uuid, boolean fromMyQuestionList) {
        fragments = buildFragments(searchResult, uuid, fromMyQuestionList);
        if (null != fragments && fragments.size() > 0) {
            AnswerPagerAdapter adapter = new AnswerPagerAdapter(fm, fragments);
            viewPager.setAdapter(adapter);
            // Syncing here means the first move after setData reads the scroll entry of the page
            // that is actually shown.
            currentPosition = viewPager.getCurrentItem();
            // A limit equal to the page count keeps every page's fragment alive while paging,
            // along with its web view.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setOnPageChangeListener(this);
        }
    }

    public int getCurrentItem() {
        if (null != viewPager) {
            return viewPager.getCurrentItem();
        } else {
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event, including the down, passes through the drag logic before any child sees it.
        // This returns true, and so takes the gesture from the children, only on a move that drags
        // the strip. Every other path returns the result of super.onTouchEvent.
        return onTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching pages changes which scroll entry gates the pull-down.
        this.currentPosition = position;
        if (null != pageListener) {
            pageListener.onAnswerPageSelected(position);
        }
    }

    private final static String TAG = "AnswerViewPager";

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = true;
        int currentAction = event.getAction();
        switch (currentAction) {
            case MotionEvent.ACTION_DOWN:
                this.downY = (int) event.getY();
                downX = (int) event.getX();
                Log.w(TAG, "downY:" + downY + " downX:" + downX + " ImageView_IS_SHOW:" + imageShown);
                break;
            case MotionEvent.ACTION_UP:
                int upY = (int) event.getY();
                int upDiffY = upY - this.downY;
                Log.e(TAG, "up measuredHeight/2:" + measuredHeight / 2 + " upDiffY:" + upDiffY + " requestTouch:" + requestTouch + " ImageView_IS_SHOW:" + imageShown);
                // With measuredHeight 200 and the strip shown, a drag of more than 100 closes the
                // strip and a shorter one reopens it. With the strip hidden, a pull of more than
                // 100 opens it and a shorter one closes it again.
                if (requestTouch) {
                    if (imageShown) {
                        if (Math.abs(upDiffY) > measuredHeight / 2) {// 拉到最近处，收起图片
                            this.setPadding(0, -measuredHeight, 0, 0);
                            imageShown = false;
                        } else if (Math.abs(upDiffY) <= measuredHeight / 2) { // 拉到最上面，展示图片
                            this.setPadding(0, 0, 0, 0);
                            imageShown = true;
                        }
                    } else {// 图片隐藏的时候
                        if (Math.abs(upDiffY) > measuredHeight / 2) {
                            this.setPadding(0, 0, 0, 0);
                            imageShown = true;        //  上 图片显示为ture
                        } else if (Math.abs(upDiffY) <= measuredHeight / 2) {
                            this.setPadding(0, -measuredHeight, 0, 0);
                            imageShown = false;   //  下 图片显示为false
                        }
                    }
                }

                Log.d(TAG, "up ImageView_IS_SHOW:" + imageShown + " requestTouch:" + requestTouch);
                // Reset after every release so the next gesture starts fresh.
                requestTouch = false;
                this.downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getY();
                int moveX = (int) event.getX();
                int diffY = moveY - this.downY;   //Y之间的差值
                int diffX = moveX - this.downX;   //X之间差值
                // This reads webViewScrollYs[currentPosition], so before setData with a non-empty
                // list the move goes to the default handling.
                if (webViewScrollYs == null) {
                    break;
                }
                Log.d(TAG, "downY:" + downY + " moveY:" + moveY + "  diffY:" + diffY + " MAX_Y_MOVE:" + MAX_Y_MOVE
                        + " diffX:" + diffX + " MIN_X_MOVE:" + MIN_X_MOVE + " webViewScrollY:" + webViewScrollYs[currentPosition] + " paddingTop:" + paddingTop
                        + " viewpager position:" + viewPager.getCurrentItem());
                // Once requestTouch is set, horizontal movement no longer breaks the drag.
                if (Math.abs(diffX) < MIN_X_MOVE || requestTouch) {//未滑动手势在容错尺度内
                    if (imageShown) {//展示状态
                        if (diffY <= 0) {//手指上移
                            // A negative diffY is an upward drag and is used directly as the
                            // padding. For example, diffY -40 with measuredHeight 200 moves the
                            // strip to -40.
                            clampPaddingTop(diffY);
                            if (paddingTop >= -measuredHeight && paddingTop <= 0) {
                                this.setPadding(0, paddingTop, 0, 0);
                                requestTouch = true;
                                Log.i(TAG, "图片显示时  上拉 paddingTop:" + paddingTop + " measuredHeight:" + measuredHeight + " moveY:" + moveY + " ImageView_IS_SHOW:" + imageShown);
                                Log.e(TAG, "图片显示时  上拉 paddingTop>=-measuredHeight:" + (paddingTop >= -measuredHeight) + "=======paddingTop<=0" + (paddingTop <= 0) + "==========webViewScrollY:" + webViewScrollYs);
                                // Returning true consumes the move, so neither the pager nor the
                                // page scrolls while the strip is dragged.
                                return onTouchEvent;
                            }
                        }
                    } else {//隐藏状态
                        if (diffY >= 0) {//手指下拉
                            // The strip can only be pulled open while the current page is at its
                            // top. Otherwise the downward drag scrolls the web content instead.
                            if (webViewScrollYs[currentPosition] == 0) {// WebView位于顶部
                                updatePaddingTop(diffY);
                                Log.d(TAG, "===图片隐藏时  手指下拉 paddingTop:" + paddingTop);

                                // A result of -measuredHeight comes from no movement or from a
                                // pull beyond the strip height. It leaves the padding alone and
                                // lets the move through to the default handling.
                                if (paddingTop <= -measuredHeight || paddingTop > 0) {
                                    break;
                                }
                                if (webViewScrollYs[currentPosition] == 0) {
                                    Log.i(TAG, "图片不显示时  下拉 paddingTop:" + paddingTop + " measuredHeight:" + measuredHeight + " moveY:" + moveY + " ImageView_IS_SHOW:" + imageShown);
                                    Log.e(TAG, "图片不显示时  下拉 paddingTop>=-measuredHeight:" + (paddingTop >= -measuredHeight) + "=======paddingTop<=0" + (paddingTop <= 0) + "==========webViewScrollY:" + webViewScrollYs);
                                    this.setPadding(0, paddingTop, 0, 0);
                                    requestTouch = true;
                                    return onTouchEvent;
                                }
                                break;
                            } else {//WebView已滚动
                                break;
                            }
                        } else {//上拉
                            break;
                        }
                    }
                }
            // Moves that fall out of the drag checks arrive here and go on to super.onTouchEvent
            // below.
            default:
                break;
        }
        if (onTouchEvent) {
            onTouchEvent = super.onTouchEvent(event);
        }
        return onTouchEvent;

    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * Must be called before dragging has any effect, because it sets measuredHeight. It also hides
     * the strip and resets imageShown. The cast needs transImageView's parent in the layout to be
     * a RelativeLayout.
     */
    public void setIvtransparentHeight(int IvTransparentHeight) {
        Log.i("AnswerViewPager", "IvTransparentHeight:" + IvTransparentHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) transImageView.getLayoutParams();
        layoutParams.height = IvTransparentHeight;
        transImageView.setLayoutParams(layoutParams);
        this.measuredHeight = IvTransparentHeight;
        this.setPadding(0, -IvTransparentHeight, 0, 0);
        imageShown = false;
    }

    /**
     * 更新图片列表paddingTop值，限制移动范围
     *
     * @param diffY
     */
    private void updatePaddingTop(int diffY) {
        // Worked numbers with measuredHeight 200: diffY 50 gives -150, and diffY 120 gives -80,
        // which snaps to 0. diffY 250 overshoots past 0 and resets to -200, and a negative diffY
        // gives -200.
        this.paddingTop = -measuredHeight + diffY;
        if (this.paddingTop < -measuredHeight) {
            this.paddingTop = -measuredHeight;
        } else if (this.paddingTop > 0) {
            this.paddingTop = -measuredHeight;
        } else if (this.paddingTop > -measuredHeight / 2) {
            this.paddingTop = 0;
        }
    }

    /**
     * Holds a single listener, and a later call replaces it. onPageSelected forwards each new
     * position to it.
     */
    public void setOnAnswerViewPagerPageChangeListener(PageSelectListener listener) {
        this.pageListener = listener;
    }

    public interface PageSelectListener {
        void onAnswerPageSelected(int position);
    }
}
