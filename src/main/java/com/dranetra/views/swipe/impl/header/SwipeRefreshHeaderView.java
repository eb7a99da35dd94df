/*
 * Header for a swipe-to-refresh view that switches between an arrow, a progress bar and a success
 * icon as its callbacks report each stage of a pull. While dragging, onMove runs again and again
 * and compares the offset with triggerHeight. onRefresh, onComplete and onReset then set the views
 * for each later stage. The child views are looked up in onFinishInflate, so these callbacks need
 * inflation to have finished. The rotatedUp flag, shared by onMove, onComplete and onReset, stops
 * the arrow's flip animation from restarting on every move event.
 */
package com.dranetra.views.swipe.impl.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.views.swipe.SwipeRefreshHeaderLayout;

public class SwipeRefreshHeaderView extends SwipeRefreshHeaderLayout {

    private ImageView arrowView;
    private TextView refreshText;
    private ProgressBar progressBar;
    private ImageView successView;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * True after rotate_up has been started and before rotate_down, onComplete or onReset clears
     * it.
     */
    private boolean rotatedUp = false;

    // Pull distance beyond which releasing starts a refresh
    private int triggerHeight;

    public SwipeRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The trigger distance equals the header-height dimension in whole pixels, so pulling past
        // the header's full height arms a refresh.
        triggerHeight = getResources().getDimensionPixelOffset(R.dimen.swipe_refresh_header_height);
        rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onRefresh() {
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);

        refreshText.setText(R.string.swipe_refresh_refreshing);
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean isReset) {

        // Once complete, move events are ignored, so the success icon and text stay in place while
        // the header slides back.
        if (!isComplete) {
            arrowView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            successView.setVisibility(GONE);

            // With triggerHeight 100, offset 120 sets the release text and flips the arrow up
            // once, and a later offset of 80 flips it back down. An offset of exactly 100 matches
            // neither branch, so the text and arrow keep their state.
            if (offset > triggerHeight) {

                refreshText.setText(R.string.swipe_refresh_release);
                if (!rotatedUp) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                    rotatedUp = true;
                }
            } else if (offset < triggerHeight) {
                // The down animation plays only if the arrow was flipped up, so a first pull below
                // the trigger plays no animation.
                if (rotatedUp) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnimation);
                    rotatedUp = false;
                }
                refreshText.setText(R.string.swipe_to_refresh_pull);
            }
        }
    }

    @Override
    public void onComplete() {

        // Clearing the flag makes the next pull start with the arrow in its unflipped state.
        rotatedUp = false;

        successView.setVisibility(VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        refreshText.setText(R.string.swipe_refresh_complete);
    }

    @Override
    public void onReset() {

        rotatedUp = false;

        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        // The text is left as it is here; the next onMove that passes either branch rewrites it.
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Until this lookup runs, these fields are null and every callback above would throw.
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        successView = (ImageView) findViewById(R.id.iv_success);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }
}
