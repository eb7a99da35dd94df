/*
 * Title bar with a left button, a title, two right-hand buttons and a new-item marker. Each
 * constructor inflates the bar's layout and routes clicks to a single TitleClickListener. Getters
 * hand out the title and image widgets so callers can change text, icons or visibility directly.
 */
package com.dranetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;

public class TitleDefaultView extends RelativeLayout implements View.OnClickListener {
    public interface TitleClickListener {
        void onLeftClick();

        void onTitleClick();

        void onRightClick1();

        void onRightClick2();
    }

    private ImageView leftImage;
    private TextView titleText;
    private TitleClickListener itemClickListener;
    private ImageView rightImage1;
    private ImageView rightImage2;
    private ImageView newPointImage;

    public TitleDefaultView(Context context) {
        super(context);
        initView(context);
    }

    public TitleDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleDefaultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added, so the inflater does not apply the root's XML
        // layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_default, null);
        addView(view);

        leftImage = (ImageView) view.findViewById(R.id.bt_left);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        rightImage1 = (ImageView) view.findViewById(R.id.img_right_1);
        rightImage2 = (ImageView) view.findViewById(R.id.img_right_2);
        newPointImage = (ImageView) view.findViewById(R.id.img_new_point);

        leftImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        // The right-hand click targets are the rl_right containers, not the images kept in fields,
        // and onClick matches those container ids.
        view.findViewById(R.id.rl_right_1).setOnClickListener(this);
        view.findViewById(R.id.rl_right_2).setOnClickListener(this);
    }

    public ImageView getNewPiontImage() {
        return newPointImage;
    }

    public ImageView getRightImage1() {
        return rightImage1;
    }

    public ImageView getRightImage2() {
        return rightImage2;
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is dropped; ids not handled by the switch are ignored.
        if (itemClickListener != null) {
            switch (v.getId()) {
            case R.id.bt_left:
                itemClickListener.onLeftClick();
                break;

            case R.id.tv_title:
                itemClickListener.onTitleClick();
                break;

            case R.id.rl_right_1:
                itemClickListener.onRightClick1();
                break;

            case R.id.rl_right_2:
                itemClickListener.onRightClick2();
                break;
            }
        }
    }

    public void setOnItemClickListener(TitleClickListener listener) {
        itemClickListener = listener;
    }

}
