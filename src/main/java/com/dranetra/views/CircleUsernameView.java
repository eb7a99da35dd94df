/*
 * LinearLayout that inflates a fixed layout holding a role TextView and a username TextView in a
 * row, and hands both out so callers can set their text.
 */
package com.dranetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;

public class CircleUsernameView extends LinearLayout{

    private TextView roleText;
    private TextView usernameText;

    public CircleUsernameView(Context context) {
        super(context);
        initViews(context);
    }

    public CircleUsernameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleUsernameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * This four-argument LinearLayout constructor exists only from API level 21.
     */
    public CircleUsernameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_circle_username, this, true);
        // Set after inflating, this overrides any orientation given in XML attributes and lines
        // the children up horizontally.
        setOrientation(HORIZONTAL);

        roleText = (TextView) findViewById(R.id.tv_role);
        usernameText = (TextView) findViewById(R.id.tv_username);
    }

    /**
     * The returned views are the live children; no setters wrap them.
     */
    public TextView getRoleText() {
        return roleText;
    }

    public TextView getUsernameText() {
        return usernameText;
    }
}
