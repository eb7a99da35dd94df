/*
 * Shows a closed question. onCreate reads a serialized QuestionDetailModel and a from-push flag
 * from the arguments. onCreateView binds the model to a header view and a description text and
 * hides the right title button. When the screen was opened from a push, the back button starts
 * HomeActivity before finishing.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.HomeActivity;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;

public class QuestionCloseFragment extends BaseFragment {

	private boolean fromPush;
	private QuestionDetailModel detailModel;
	private QuestionDetailHeadView headView;
	private TextView descView;
	private TextView titleButton;

	/**
	 * Needs the views assigned in onCreateView; a null model leaves them unchanged, and an empty
	 * desc keeps the layout's default text.
	 */
	public void bindQuestion(QuestionDetailModel model) {
		if (model != null) {
			headView.setQuestionDetailModel(model);
			if (!TextUtils.isEmpty(model.desc)) {
				descView.setText(model.desc);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			if (fromPush) {
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				startActivity(intent);
			}
			getActivity().finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			detailModel = (QuestionDetailModel) getArguments()
					.getSerializable("question_detail");
			fromPush = getArguments().getBoolean("from_push");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.fm_question_close, null);
		titleButton = (TextView) view.findViewById(R.id.bt_right);
		headView = (QuestionDetailHeadView) view.findViewById(R.id.headView);
		descView = (TextView) view.findViewById(R.id.tv_closedesc);
		((TextView) view.findViewById(R.id.tv_title))
				.setText(R.string.quest_detail_title);
		// INVISIBLE keeps the button's space in the title bar while hiding it.
		titleButton.setVisibility(View.INVISIBLE);
		bindQuestion(detailModel);
		view.findViewById(R.id.bt_left).setOnClickListener(this);
		return view;
	}
}
