/*
 * Five-star rating row whose layout is inflated and wired in onFinishInflate. Each star gets an
 * EvaluationSectionClickListener carrying its index, 0 to 4. setSection colours every star up to
 * and including the given index. The select listener is read by other code through the static
 * getSelectListener.
 */
package com.dranetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranetra.R;

import unnamed.EvaluationSectionClickListener;

public class EvaluationView extends RelativeLayout {

    /**
     * Stays null until onFinishInflate runs, so setSection works only on an instance inflated from
     * XML.
     */
    private ImageView[] stars;
    private OnSelectListener selectListener;

    public EvaluationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluationView(Context context) {
        super(context);
    }

    public static OnSelectListener getSelectListener(EvaluationView view) {
        return view.selectListener;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_evaluation, null);
        addView(view);

        stars = new ImageView[5];
        stars[0] = (ImageView) view.findViewById(R.id.iv_evaluate_0);
        stars[1] = (ImageView) view.findViewById(R.id.iv_evaluate_1);
        stars[2] = (ImageView) view.findViewById(R.id.iv_evaluate_2);
        stars[3] = (ImageView) view.findViewById(R.id.iv_evaluate_3);
        stars[4] = (ImageView) view.findViewById(R.id.iv_evaluate_4);
        for (int i = 0; i < stars.length; i++) {
            stars[i].setOnClickListener(new EvaluationSectionClickListener(this, i));
        }
    }

    public void setOnSelectListener(OnSelectListener l) {
        this.selectListener = l;
    }
    
    /**
     * setSection(2) fills stars 0, 1 and 2 and leaves 3 and 4 empty. Any value of 4 or more fills
     * all five, and a negative value fills none.
     */
    public void setSection(int section) {
        for(int i = 0;i<stars.length;i++){
            if(i<=section){
                stars[i].setBackgroundResource(R.drawable.problemdetails_bigstar_pre);
            }else{
                stars[i].setBackgroundResource(R.drawable.problemdetails_bigstar_nor);
            }
        }
    }

    
    public interface OnSelectListener {
        public void onSelect(int section);
    }
}
