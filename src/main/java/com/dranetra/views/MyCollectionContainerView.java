/*
 * Holds one inflated header, either a cover image or a title, that the user drags into and out of
 * view by changing its top margin. At minTopMargin (its negative height) the header is fully
 * hidden, and at 0 it is fully shown. ACTION_MOVE shifts the margin within that range, and
 * ACTION_UP snaps to whichever edge is nearer. setTitle and setBitmap resize the header and reset
 * minTopMargin, leaving it hidden. computeScroll applies any running Scroller position to the
 * margin, clamped at minTopMargin.
 */
package com.dranetra.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dranetra.R;
import unnamed.CommonUtil;

public class MyCollectionContainerView extends LinearLayout {

    private Scroller scroller;
    private View container;
    private ImageView coverImage;
    private TextView titleView;
    private int lastY;
    /**
     * Negative header height in px; the header is fully hidden at this margin. It starts at -60.
     */
    private int minTopMargin = -60;
    /**
     * Set to false only by setBitmap.
     */
    boolean titleMode = true;

    public MyCollectionContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyCollectionContainerView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so children get touches first, and onTouchEvent sees only events they
        // do not consume.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen Y keeps the deltas steady while the header moves inside this view.
        int touchY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = touchY;
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge(event);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(touchY - lastY);
                lastY = touchY;
                break;
            default:
                break;
        }
        // Returns true for every action, including DOWN, so the later MOVE and UP events keep
        // arriving here.
        return true;
    }

    /**
     * Clamps the margin between minTopMargin and 0. With a min of -60, a margin of -50 and +20
     * gives -30, +60 gives 0, and -20 gives -60.
     */
    private void scrollBy(int distance) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        if (distance > 0) {
            if (params.topMargin + distance > 0) {
                params.topMargin = 0;
            } else {
                params.topMargin += distance;
            }
        } else {
            if (params.topMargin + distance < minTopMargin) {
                params.topMargin = minTopMargin;
            } else {
                params.topMargin += distance;
            }
        }
        container.setLayoutParams(params);
        container.invalidate();
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        scroller = new Scroller(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        container = inflater.inflate(R.layout.my_collection_container, null);
        coverImage = (ImageView) container.findViewById(R.id.iv_cover);
        titleView = (TextView) container.findViewById(R.id.tv_title);
        // Height 60 with margin -60 puts the header fully above the visible area at start.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                - minTopMargin);
        params.topMargin = minTopMargin;
        params.gravity = Gravity.CENTER;
        addView(container, params);
    }

    private void snapToEdge(MotionEvent event) {
        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        // Snaps at half of minTopMargin: with -60 the threshold is -30, so -20 snaps to 0 and -40
        // snaps to -60.
        if (layoutParams.topMargin > minTopMargin / 2) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = minTopMargin;
        }
        container.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * An empty or null title changes nothing. Otherwise the height is imageHeight plus the title's
     * vertical padding: 100 + 10 + 10 = 120 gives margin and minTopMargin -120.
     */
    public void setTitle(String title, int imageHeight) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
            coverImage.setVisibility(GONE);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = imageHeight
                    + (titleView.getPaddingTop() + titleView.getPaddingBottom());
            // initView adds the container with LinearLayout params, so this branch is the one that
            // applies there.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = -layoutParams.height;
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = -layoutParams.height;
            }
            minTopMargin = -layoutParams.height;
            container.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = Math.max(y, minTopMargin);
            container.setLayoutParams(layoutParams);
            container.invalidate();
            invalidate();
        }
    }

    public ImageView getImageView(){
        return coverImage;
    }

    public TextView getTextView(){
        return titleView;
    }

    /**
     * A null bitmap changes nothing. The cover is screen width by one third of it: a 1080 px
     * screen gives 360, so margin and minTopMargin become -360.
     */
    public void setBitmap(Bitmap cover) {
        if (cover != null) {
            titleView.setVisibility(GONE);
            coverImage.setVisibility(VISIBLE);
            titleMode = false;
            int screenWidth = CommonUtil.getScreenWidth(getContext());
            int coverHeight = screenWidth / 3;
            // The cast requires the cover image's parent in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) coverImage
                    .getLayoutParams();
            imageParams.width = screenWidth;
            imageParams.height = coverHeight;
            coverImage.setLayoutParams(imageParams);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = coverHeight;
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = -coverHeight;
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = -coverHeight;
            }
            minTopMargin = -coverHeight;
            container.setLayoutParams(layoutParams);
            coverImage.setImageBitmap(cover);
        }
    }
}
