/*
 * Four-page welcome pager with a row of dot indicators. initView inflates the layout, builds four
 * dots with the first one marked, then builds four image pages and attaches the adapter. Selecting
 * a page redraws the dots and changes the pager background colour to match that page; only the
 * last page gets a click listener. The count of four is repeated in the dot loop, the page list,
 * the adapter's image array and the colour switch, so these must change together.
 */
package com.dranetra.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranetra.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.WelcomeClickListener;

public class WelcomeView extends RelativeLayout implements
        ViewPager.OnPageChangeListener {
    public interface StartWelcomeListener {
        void onStartClick();
    }

    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private StartWelcomeListener startListener;

    private List<ImageView> pages;

    public WelcomeView(Context context) {
        super(context);
        initView(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_welcome, null);
        addView(view);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pointLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_point);

        initPoints(context);

        initPages();
    }

    private void initPoints(Context context) {
        // Each dot is sized with DensityUtils.dpToPx(5), while the margins passed to setMargins
        // are 15 raw pixels on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(5), DensityUtils.dpToPx(5));
        params.setMargins(15, 0, 15, 0);

        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Only the first dot starts selected, matching setCurrentItem(0) in initPages.
            if (i == 0) {
                imageView.setImageResource(R.drawable.guidepage_dot_pre);
            } else {
                imageView.setImageResource(R.drawable.guidepage_dot_nor);
            }

            imageView.setLayoutParams(params);
            pointLayout.addView(imageView);
        }
    }

    /**
     * Public, and also called from initView; calling it again builds a new page list and adapter.
     */
    public void initPages() {
        pages = new ArrayList<ImageView>();

        pages.add(createPage(0));
        pages.add(createPage(1));
        pages.add(createPage(2));
        pages.add(createPage(3));

        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(0);
        // The page-change listener is attached only after setCurrentItem(0), so onPageSelected
        // does not run for the first page and its colour is set here instead.
        viewPager.setBackgroundResource(R.color.nav_bcg_1);
        viewPager.setOnPageChangeListener(this);
    }

    private ImageView createPage(int index) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The id equals the page index, 0 to 3.
        view.setId(index);

        // only the last page reacts to clicks
        switch (index) {
        case 3:
            view.setOnClickListener(new WelcomeClickListener(this));
            break;
        }

        return view;
    }

    class PageAdapter extends PagerAdapter {
        /**
         * One image per position, so the array length must match the number of pages.
         */
        private int[] guideImages = { R.drawable.guidepage1,
                R.drawable.guidepage2, R.drawable.guidepage3,
                R.drawable.guidepage4 };

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built once and reused: the adapter only detaches and reattaches the same
            // ImageView, and the guide image is set again on each attach.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = pages.get(position);

            view.setBackgroundResource(guideImages[position]);
            // Added at child index 0 of the container; the returned view is the key that
            // isViewFromObject compares by identity.
            container.addView(view, 0);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the position has a matching dot; every other dot is reset before the selected
        // one is marked.
        int count = pointLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i != position)
                ((ImageView) pointLayout.getChildAt(i))
                        .setImageResource(R.drawable.guidepage_dot_nor);
        }

        ((ImageView) pointLayout.getChildAt(position))
                .setImageResource(R.drawable.guidepage_dot_pre);

        // Each position picks its own colour, e.g. selecting position 2 sets nav_bcg_3; any other
        // position leaves the background unchanged.
        switch (position) {
        case 0:
            viewPager.setBackgroundResource(R.color.nav_bcg_1);
            break;

        case 1:
            viewPager.setBackgroundResource(R.color.nav_bcg_2);
            break;

        case 2:
            viewPager.setBackgroundResource(R.color.nav_bcg_3);
            break;

        case 3:
            viewPager.setBackgroundResource(R.color.nav_bcg_4);
            break;
        }
    }

    public void setOnStartWelomeListener(StartWelcomeListener l) {
        startListener = l;
    }

    /**
     * Static accessor that gives outside code the listener stored by setOnStartWelomeListener; it
     * is null until that setter is called.
     */
    public static StartWelcomeListener getStartListener(WelcomeView view) {
        return view.startListener;
    }

}
