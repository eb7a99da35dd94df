/*
 * Footer for pulling up to load more, switching its text, arrow, progress bar and success image in
 * response to callbacks. The child views are looked up in onFinishInflate, so the callbacks need
 * the layout inflated first. onMove chooses the pull or release prompt by comparing the drag
 * distance with the footer height.
 */
package com.dranetra.views.swipe.impl.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.views.swipe.SwipeFooterView;

public class SwipeRefreshFooter extends SwipeFooterView {

    private TextView tipText;
    private ImageView successImage;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    /**
     * Footer height in pixels from a dimension resource; onMove uses it as the release threshold.
     */
    private int footerHeight;

    public SwipeRefreshFooter(Context context) {
        this(context, null);
    }

    public SwipeRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.swipe_refresh_footer_height);
    }

    @Override
    public void onLoadMore() {
        // Shows the loading text and spinner in place of the arrow.
        tipText.setText(R.string.swipe_refresh_from_bottom_refreshing);
        progressBar.setVisibility(VISIBLE);
        arrowImage.setVisibility(GONE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Replaces the spinner with the success image and the completion text.
        progressBar.setVisibility(GONE);
        successImage.setVisibility(VISIBLE);
        arrowImage.setVisibility(GONE);
        tipText.setText(R.string.swipe_refresh_complete);
    }

    @Override
    public void onPrepare() {
        // Hides any success image left from an earlier load.
        successImage.setVisibility(GONE);
    }

    @Override
    public void onReset() {
        successImage.setVisibility(GONE);
    }

    @Override
    public void onMove(int dy, boolean isPull, boolean disable) {
        // Moves with isPull set leave the footer unchanged.
        if (isPull) {
            return;
        }
        successImage.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        arrowImage.setVisibility(VISIBLE);
        // The distance is taken as -dy: with a footer height of 60 pixels, dy -80 gives 80 and the
        // release prompt with the down arrow, while dy -40 keeps the pull prompt with the up
        // arrow.
        if (-dy >= footerHeight) {
            tipText.setText(R.string.swipe_refresh_from_bottom_release);
            arrowImage.setBackgroundResource(R.drawable.swipe_refresh_arrowdown);
        } else {
            tipText.setText(R.string.swipe_refresh_from_bottom_pull);
            arrowImage.setBackgroundResource(R.drawable.swipe_refresh_arrowup);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The fields stay null until these lookups run after inflation.
        tipText = (TextView) findViewById(R.id.tv_load_more);
        successImage = (ImageView) findViewById(R.id.iv_success);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
    }
}
