/*
 * Card that shows one teacher's avatar, name, gs text, answered count and rating from a
 * StarTeacherModel. Every constructor inflates the same layout into this LinearLayout and caches
 * the child views. setData then fills those views or hides the whole card, and the title TextView
 * is handed out for callers to edit.
 */
package com.dranetra.teacher.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.teacher.model.StarTeacherModel;

import unnamed.RoundAvatarDisplayer;

public class AnswerTeacherCardView extends LinearLayout{

    private TextView cardTitleText;

    private ImageView headImage;
    private TextView teacherNameText;
    private TextView teachGradeText;
    private TextView answerNumText;
    private TextView highOpinionText;

    /**
     * 头像的DisplayImageOptions
     */
    DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_tea_default)
            .showImageOnFail(R.drawable.head_tea_default)
            .showImageOnLoading(R.drawable.head_tea_default)
            .displayer(new RoundAvatarDisplayer(0))
            .build();

    public AnswerTeacherCardView(Context context) {
        super(context);
        initViews(context);
    }

    public AnswerTeacherCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AnswerTeacherCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        // attachToRoot is true, so the layout's views become children of this card and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_answer_teacher_card, this, true);

        cardTitleText = (TextView) findViewById(R.id.tv_card_title);

        headImage = (ImageView) findViewById(R.id.img_head);
        teacherNameText = (TextView) findViewById(R.id.tv_teacher_name);
        teachGradeText = (TextView) findViewById(R.id.tv_teach_grade);
        answerNumText = (TextView) findViewById(R.id.tv_answer_num);
        highOpinionText = (TextView) findViewById(R.id.tv_high_opinion);
    }

    // 这是卡片标题的TextView，暴露接口以便编辑
    public TextView getCardTitleText(){
        return cardTitleText;
    }

    /**
     * 向解答老师卡片填充数据，对{StarTeacherModel}的格式有一定要求
     * @param teacher
     */
    public void setData(StarTeacherModel teacher){
        // A null teacher or an empty name hides the card with GONE, which also frees its space in
        // the parent. Any other input makes it visible again, so the card can be reused for new
        // data.
        if(teacher!=null&&!TextUtils.isEmpty(teacher.name)){
            setVisibility(VISIBLE);

            teacherNameText.setText(""+teacher.name);
            teachGradeText.setText(""+teacher.gs);

            // answer_count falls back to 0 when it is empty or can't be parsed: "12" shows 12,
            // while "12a" logs the exception and shows 0.
            int answerCount = 0;
            if(!TextUtils.isEmpty(teacher.answer_count)){
                try{
                    answerCount = Integer.parseInt(teacher.answer_count);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Html.fromHtml turns the font tag into a colored span, so only the number, or the
            // rate below, is colored.
            String answerCountHtml = "已解答 <font color=#00BBFF>"+answerCount+"</font> 道题";
            answerNumText.setText(Html.fromHtml(answerCountHtml));
            String adoptRateHtml = "好评率："+"<font color=#FF8181>"+teacher.adopt_rate+"</font>";
            highOpinionText.setText(Html.fromHtml(adoptRateHtml));

            // Per headOptions, the default teacher head drawable is shown while loading, on
            // failure and for an empty header URL.
            ImageLoader.getInstance().displayImage(teacher.header, headImage, headOptions);

        }else {
            setVisibility(GONE);
        }
    }
}
