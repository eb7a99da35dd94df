/*
 * Fills a question header from a QuestionDetailModel. The child widgets are looked up once the
 * layout has been inflated, and setQuestionDetailModel then writes the avatar, name, grade and
 * subject, time, question text, a preview image and two credit amounts into them. Those widget
 * fields are only assigned in onFinishInflate, so the model must be set after inflation or the
 * calls reach null fields. The photo list given to setPhotoList is stored apart from the model and
 * read back only through the static getPhotoList.
 */
package com.dranetra.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.model.QuestionDetailModel;

import java.util.ArrayList;

import unnamed.QuestionPhotoClickListener;
import unnamed.RoundAvatarDisplayer;
import unnamed.StringUtil;

public class QuestionDetailHeadView extends RelativeLayout {
    private ImageView headImage;
    private TextView nameText;
    private ImageView beansExceptionalImage;
    private TextView beansExceptionalText;
    private ImageView studyBeansImage;
    private TextView beansText;
    private TextView gradeSubjectText;
    private TextView timeText;
    private TextView questionDescText;
    private ImageView questionImage;
    private View photoLayout;
    private TextView pictureNumText;

    /**
     * Avatar image options: the same default drawable is shown while loading, on failure and for
     * an empty URI, so the avatar slot shows that image until a real one arrives.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_tea_default)
            .showImageOnFail(R.drawable.head_tea_default)
            .showImageOnLoading(R.drawable.head_tea_default)
            .displayer(new RoundAvatarDisplayer(0))
            .build();

    private ArrayList<String> photoList;

    private QuestionDetailModel detailModel;

    public QuestionDetailHeadView(Context context) {
        super(context);
    }

    public QuestionDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static accessor that lets code outside the class read the private photo list; it returns the
     * stored reference, which stays null until setPhotoList is called.
     */
    public static ArrayList<String> getPhotoList(QuestionDetailHeadView view) {
        return view.photoList;
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children have been added, so this is the earliest point where these
        // lookups can succeed; every later method relies on the fields set here.
        super.onFinishInflate();
        headImage = (ImageView) findViewById(R.id.img_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        beansExceptionalImage = (ImageView) findViewById(R.id.img_beans_exceptional);
        beansExceptionalText = (TextView) findViewById(R.id.tv_beans_exceptional);
        studyBeansImage = (ImageView) findViewById(R.id.img_study_beans);
        beansText = (TextView) findViewById(R.id.tv_beans);
        gradeSubjectText = (TextView) findViewById(R.id.tv_gradesub);
        timeText = (TextView) findViewById(R.id.tv_time);
        questionDescText = (TextView) findViewById(R.id.tv_questiondesc);
        photoLayout = findViewById(R.id.rl_photo);
        questionImage = (ImageView) findViewById(R.id.iv_question);
        pictureNumText = (TextView) findViewById(R.id.tv_picture_num);
    }

    public void setPhotoList(ArrayList<String> list) {
        photoList = list;
    }

    public void setQuestionDetailModel(QuestionDetailModel model) {
        // A null model is ignored, leaving whatever the view showed before.
        if (model == null)
            return;
        detailModel = model;
        ImageLoader.getInstance().displayImage(model.header, headImage, displayOptions);
        // An empty or null name falls back to a fixed label.
        nameText.setText(TextUtils.isEmpty(model.name) ? "我" : model.name);

        // Grade and subject are shown only when both are non-blank, joined with no separator, e.g.
        // grade A and subject B give AB; otherwise this text view is left as it was.
        if (StringUtil.isNotBlank(model.grade)&& StringUtil.isNotBlank(model.subject)) {
            gradeSubjectText.setText(model.grade+""+model.subject);
        }

        timeText.setText(TextUtils.isEmpty(model.create_time) ? "" : model.create_time);
        if(model.questionContent!=null && !TextUtils.isEmpty(model.questionContent.content)) {
            questionDescText.setText(model.questionContent.content);
            questionDescText.setVisibility(View.VISIBLE);
        }
        // Type 4 with at least one photo shows the first photo plus the photo count, e.g. three
        // URLs show the first one and 3. Other models fall back to the single thumbnail, and with
        // neither the preview area and count are hidden.
        if ("4".equals(model.type) && model.questionContent!=null && model.questionContent.photolist!=null
                && model.questionContent.photolist.size() > 0) {
            ImageLoader.getInstance().displayImage(model.questionContent.photolist.get(0), questionImage);
            questionImage.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(VISIBLE);
            pictureNumText.setVisibility(VISIBLE);
            pictureNumText.setText(model.questionContent.photolist.size()+"");
        } else if(model.questionContent!=null && !TextUtils.isEmpty(model.questionContent.photo_thumb)) {
            ImageLoader.getInstance().displayImage(model.questionContent.photo_thumb, questionImage);
            questionImage.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(VISIBLE);
        } else {
            questionImage.setVisibility(View.GONE);
            photoLayout.setVisibility(GONE);
            pictureNumText.setVisibility(GONE);
        }
        // Both credit rows start hidden, with INVISIBLE keeping their space, and a row is shown
        // only for an amount that parses above zero, so 0, -1 or an empty string keep it hidden.
        studyBeansImage.setVisibility(View.INVISIBLE);
        beansText.setVisibility(View.INVISIBLE);
        beansExceptionalImage.setVisibility(View.INVISIBLE);
        beansExceptionalText.setVisibility(View.INVISIBLE);

        // A credit string that is not a number throws NumberFormatException, which is caught and
        // logged; if the bad value is credit, the reward_credit check below is skipped for this
        // call.
        try {
            if (!TextUtils.isEmpty(model.credit)
                    && Float.compare(Float.parseFloat(model.credit), 0) > 0) { //model.credit > 0
                studyBeansImage.setVisibility(View.VISIBLE);
                beansText.setVisibility(View.VISIBLE);
                beansText.setText(model.credit);
            }

            if (!TextUtils.isEmpty(model.reward_credit)
                    && Float.compare(Float.parseFloat(model.reward_credit), 0) > 0) { //model.reward_credit>0
                beansExceptionalImage.setVisibility(View.VISIBLE);
                beansExceptionalText.setVisibility(View.VISIBLE);
                beansExceptionalText.setText(model.reward_credit);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // A new listener is attached on every call, replacing the previous one and built from this
        // view and the current model.
        questionImage.setOnClickListener(new QuestionPhotoClickListener(this, model));
    }
}
