/*
 * Card with three tappable items, each made of a container view, a TextView and an ImageView.
 * initViews inflates the layout and fills three parallel arrays, so index i names the same item in
 * each; it then attaches a click handler per item. Callers fill the items through the array
 * getters and receive clicks by registering an ItemClickListener.
 */
package com.dranetra.teacher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;

import unnamed.OptionItemClickListener;

public class ThreeOptionCardView extends LinearLayout{

    private View[] itemViews;
    private TextView[] itemTextViews;
    private ImageView[] itemImageViews;

    private ItemClickListener itemClickListener;

    public ThreeOptionCardView(Context context) {
        super(context);
        initViews(context);
    }

    public ThreeOptionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ThreeOptionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 供方块点击回调读取当前的监听器
    public static ItemClickListener getItemClickListener(ThreeOptionCardView view){
        return view.itemClickListener;
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_three_option_card, this, true);

        // The array sizes are fixed at three, one slot per item id in the layout.
        itemViews = new View[3];
        itemTextViews = new TextView[3];
        itemImageViews = new ImageView[3];

        itemViews[0] = findViewById(R.id.rl_item0);
        itemViews[1] = findViewById(R.id.rl_item1);
        itemViews[2] = findViewById(R.id.rl_item2);

        itemTextViews[0] = (TextView) findViewById(R.id.tv_item0);
        itemTextViews[1] = (TextView) findViewById(R.id.tv_item1);
        itemTextViews[2] = (TextView) findViewById(R.id.tv_item2);

        itemImageViews[0] = (ImageView) findViewById(R.id.iv_item0);
        itemImageViews[1] = (ImageView) findViewById(R.id.iv_item1);
        itemImageViews[2] = (ImageView) findViewById(R.id.iv_item2);

        // Each item's handler is built with this card and that item's index, 0 to 2.
        for(int i=0;i<itemViews.length;i++){
            itemViews[i].setOnClickListener(new OptionItemClickListener(this, i));
        }
    }

    /**
     * Each getter returns the field array itself, not a copy, so changes made through it act on
     * the displayed views.
     */
    public ImageView[] getImageViews(){
        return itemImageViews;
    }

    public TextView[] getTextViews(){
        return itemTextViews;
    }

    public View[] getViews(){
        return itemViews;
    }

    // 设置各方块点击的监听器
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        // Only one listener is kept; a later call replaces the earlier one.
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        /**
         * 当卡片上的某一个方块被点击时的回调
         * @param position 被点击的是第几块
         */
        void onOptionClick(int position);
    }
}
