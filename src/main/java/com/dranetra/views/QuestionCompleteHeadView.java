/*
 * Wraps a QuestionDetailHeadView and adds an evaluation section that shows star ratings and text
 * for two parties. Child views are looked up in onFinishInflate, and the constructors do nothing
 * else. The view must therefore be inflated from XML containing those ids before bindDetail or
 * setPhotoList is called. bindDetail forwards the model to the inner header only when it is new or
 * its adopt or reward_credit changed, then shows the evaluation parts only when adopt is "3". A
 * click on the add button goes to OnCompleteHeadListener, and the handle button toggles the
 * section.
 */
package com.dranetra.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.QuestionDetailModel;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.StringUtil;

public class QuestionCompleteHeadView extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Becomes true the first time bindDetail runs with bMust true; after that, later binds no
	 * longer force the section open or hide the add button.
	 */
	private boolean evaluateShown;
	private OnCompleteHeadListener completeListener;
	private QuestionDetailHeadView headView;
	private QuestionDetailModel detailModel;
	
	
	private View evaluateLayout;
	private View teacherEvaluateLayout;
	private ImageView evaluateAddButton;
	
	private LinearLayout teacherStarLayout;
	private TextView teacherContentText;
	
	private View myEvaluateLayout;
	private LinearLayout myStarLayout;
	private TextView myContentText;

	private ImageView evaluateHandleButton;
	
	public QuestionCompleteHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuestionCompleteHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestionCompleteHeadView(Context context) {
		super(context);
	}
	
	/**
	 * Adds nums star images, each 15 by 14 dp, and adds nothing when nums is zero or negative.
	 * Filled stars get a 5 dp left gap except the first; empty stars always get one because they
	 * follow the filled ones.
	 */
	private void addStars(LinearLayout container, int nums, boolean bNormal)
	{
		if(container==null)
			return;
		for(int i=0;i<nums;i++)
		{
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(15.0f), DensityUtils.dpToPx(14.0f));
			if(bNormal)
			{
				if(i>0)
					params.leftMargin = DensityUtils.dpToPx(5.0f);
				imageView.setImageResource(R.drawable.problemdetails_smallstar_pre);
			}else
			{
				imageView.setImageResource(R.drawable.problemdetails_smallstar_nor);
				params.leftMargin = DensityUtils.dpToPx(5.0f);
			}
			container.addView(imageView, params);
		}
	}
	
	private void showScore(LinearLayout container, String score)
	{
		if(StringUtil.isNotBlank(score))
		{
			// Example: "3" gives three filled and two empty stars. A score above 5 gives only
			// filled stars, and a non-integer string makes parseInt throw NumberFormatException.
			int scoreInt = Integer.parseInt(score);
			int otherInt = 5 - scoreInt;
		
			if(container!=null)
				container.removeAllViews();
			addStars(container, scoreInt, true);
		
			if(otherInt>0)
				addStars(container, otherInt, false);
		}
	}

	public void bindDetail(QuestionDetailModel model, boolean bMust) {
		if (model != null)
		{
			// Concatenating with "" compares reward_credit as text, so a null on either side
			// compares as "null" without throwing.
			if (detailModel == null || !detailModel.adopt.equals(model.adopt) || !(""+model.reward_credit).equals(""+detailModel.reward_credit))
				headView.setQuestionDetailModel(model);
			detailModel = model;
			
			// Any adopt other than "3", including null, hides the handle button and the whole
			// section.
			if(!"3".equals(model.adopt))
			{
				evaluateHandleButton.setVisibility(View.GONE);
				evaluateLayout.setVisibility(View.GONE);
			}else
			{
				evaluateHandleButton.setVisibility(View.VISIBLE);
				teacherEvaluateLayout.setVisibility(View.VISIBLE);
				// An s_status of "1" shows this block; otherwise it keeps its previous visibility,
				// which starts as GONE from onFinishInflate.
				if (model.s_status!=null && "1".equals(model.s_status))
				{
					myEvaluateLayout.setVisibility(View.VISIBLE);
					showScore(myStarLayout, model.s_score);
					if(TextUtils.isEmpty(model.s_content))
						myContentText.setVisibility(View.GONE);
					else
					{
						myContentText.setVisibility(View.VISIBLE);
						myContentText.setText(model.s_content);
					}
				}
				
				if(model.t_status!=null && "1".equals(model.t_status))
				{
					evaluateAddButton.setVisibility(View.GONE);
					showScore(teacherStarLayout, model.t_score);
					if(TextUtils.isEmpty(model.t_content))
						teacherContentText.setVisibility(View.GONE);
					else
					{
						teacherContentText.setVisibility(View.VISIBLE);
						teacherContentText.setText(model.t_content);
					}
				}else
				{
					// 未评价
					evaluateAddButton.setVisibility(View.VISIBLE);
					teacherContentText.setVisibility(View.GONE);
				}
				
				// Until evaluateShown is set, bMust opens the section with the add button and
				// hides the teacher text, overriding the t_status branch above. Without bMust, the
				// add button is hidden.
				if(!evaluateShown)
				{
					if(bMust)
					{
						evaluateShown = bMust;
						evaluateLayout.setVisibility(View.VISIBLE);
						evaluateAddButton.setVisibility(View.VISIBLE);
						teacherContentText.setVisibility(View.GONE);
					}else
					{
						evaluateAddButton.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// Dispatches by view id; both buttons register this class as their listener in
		// onFinishInflate.
		switch (v.getId())
		{
		case R.id.iv_evaluate_add:
			if(completeListener != null)
				completeListener.onEvaluateAdd();
			break;
		case R.id.iv_evaluate_handle:
			// Toggles between VISIBLE and GONE, so a section that starts hidden opens on the first
			// click.
			evaluateLayout.setVisibility(evaluateLayout.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		}
	}
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headView = (QuestionDetailHeadView) findViewById(R.id.headView);
		evaluateLayout = findViewById(R.id.ll_evaluate);
		teacherEvaluateLayout = findViewById(R.id.ll_evaluate_to_teacher);
		evaluateAddButton = (ImageView) findViewById(R.id.iv_evaluate_add);
		teacherStarLayout = (LinearLayout) findViewById(R.id.ll_star_teacher);
		teacherContentText = (TextView) findViewById(R.id.tv_evaluate_teacher_content);
		myEvaluateLayout = findViewById(R.id.ll_evaluate_to_me);
		myStarLayout = (LinearLayout) findViewById(R.id.ll_star_to_me);
		myContentText = (TextView) findViewById(R.id.tv_evaluate_me_content);
		
		evaluateHandleButton = (ImageView) findViewById(R.id.iv_evaluate_handle);
		
		// Everything optional starts hidden, and bindDetail reveals parts only when adopt is "3".
		myEvaluateLayout.setVisibility(View.GONE);
		evaluateLayout.setVisibility(View.GONE);
		evaluateHandleButton.setVisibility(View.GONE);
		evaluateAddButton.setVisibility(View.GONE);
		
		evaluateAddButton.setOnClickListener(this);
		evaluateHandleButton.setOnClickListener(this);
	}
	
	public void setCompleteHeadViewListener(OnCompleteHeadListener listener)
	{
		this.completeListener = listener;
	}
	
	public void setPhotoList(ArrayList<String> photos)
	{
		headView.setPhotoList(photos);
	}
	
	public interface OnCompleteHeadListener
	{
		public void onEvaluateAdd();
	}
	
}
