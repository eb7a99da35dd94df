/*
 * TextSwitcher whose two child TextViews slide vertically when the text changes. The constructors
 * store the context, set this object as the view factory, then install a slide-in and a slide-out
 * SlideAnimation. resetAnimations puts them back if other code replaced them. Each SlideAnimation
 * reads the switcher's size when it starts and shifts its view along y by up to that height.
 */
package com.dranetra.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 自动向上滚动的textView
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{

    private Context context;

    /**
     * 滚入时使用的动画
     */
    private SlideAnimation inAnimation;
    /**
     * 滚出时使用的动画
     */
    private SlideAnimation outAnimation;

    public AutoVerticalScrollTextView(Context context){
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context must be stored before initAnimations, because setFactory calls makeView
        // right away to build both children, and makeView reads this field.
        this.context = context;
        initAnimations();
    }

    private SlideAnimation createSlideAnimation(boolean isFlyIn, boolean isFlyUp){
        SlideAnimation animation = new SlideAnimation(isFlyIn, isFlyUp);
        // Each switch takes 1200 ms. fillAfter false drops the final transform when the animation
        // ends, and the accelerate interpolator starts slow and then speeds up.
        animation.setDuration(1200);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private void initAnimations(){
        setFactory(this);

        // Both animations use isFlyUp true, so the incoming and outgoing texts move in the same
        // direction.
        inAnimation = createSlideAnimation(true, true);
        outAnimation = createSlideAnimation(false, true);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * 重置本类的动画
     */
    public void resetAnimations(){
        // An animation is restored only when the current one is a different object, compared by
        // reference.
        if(getInAnimation()!=inAnimation){
            setInAnimation(inAnimation);
        }
        if(getOutAnimation()!=outAnimation){
            setOutAnimation(outAnimation);
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        // MATCH_PARENT lets each child fill the switcher, so the centered text sits in the middle
        // of the whole view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setTextSize(13);

        // 设置textView
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    /**
     * 在某个方向移动一段距离的动画
     */
    class SlideAnimation extends Animation{

        private final boolean isFlyIn;
        private final boolean isFlyUp;
        private float toY;
        private float toX;

        public SlideAnimation(boolean isFlyIn, boolean isFlyUp){
            this.isFlyIn = isFlyIn;
            this.isFlyUp = isFlyUp;
        }
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float deltaY = this.toY;
            float deltaX = this.toX;
            int flip = this.isFlyUp ? 1 : -1;
            Matrix matrix = t.getMatrix();
            // save and restore keep each frame's translation from adding onto the camera state
            // left by earlier frames.
            this.camera.save();
            // With toY = 40 px and isFlyUp true, the incoming view's y offset runs from -40 at
            // time 0, through -20 at 0.5, to 0 at 1, ending at rest. The outgoing view runs from 0
            // to 40. isFlyUp false negates both.
            if (this.isFlyIn) {
                this.camera.translate(0, flip * this.toY * (interpolatedTime - 1), 0);
            } else {
                this.camera.translate(0, flip * this.toY * interpolatedTime, 0);
            }
            this.camera.getMatrix(matrix);
            this.camera.restore();
            matrix.preTranslate(-deltaX, -deltaY);
            matrix.postTranslate(deltaX, deltaY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.camera = new Camera();
            // The offsets use the switcher's own height and width at start time, not the sizes
            // passed in.
            this.toY = AutoVerticalScrollTextView.this.getHeight();
            this.toX = AutoVerticalScrollTextView.this.getWidth();
        }
        private Camera camera;
    }
}
