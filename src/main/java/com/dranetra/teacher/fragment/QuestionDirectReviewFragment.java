/*
 * Shows a question that is waiting for a specific teacher's review, with the teacher's round
 * avatar, name and a fixed waiting message. The DirectResultModel comes from the
 * "direct_result_model" argument in onCreate and is drawn once in onCreateView. Later results
 * arrive through bindResult after a pull-to-refresh handled by ReviewRefreshListener.
 */
package com.dranetra.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.fragments.BaseFragment;
import com.dranetra.teacher.model.DirectResultModel;
import com.dranetra.views.QuestionDetailHeadView;

import unnamed.RoundAvatarDisplayer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.ReviewRefreshListener;

public class QuestionDirectReviewFragment extends BaseFragment {

    private QuestionDetailHeadView headView;

    private PullToRefreshScrollView refreshScrollView;

    private ImageView teacherHeadView;
    private TextView teacherNameView;
    private TextView reviewView;

    private DirectResultModel resultModel;

    /**
     * The last avatar URL drawn by bindResult. It is used to skip reloading an unchanged image.
     */
    private String teacherHeader;

    /**
     * A default teacher head is shown for an empty URL, while loading and on failure.
     * RoundAvatarDisplayer is given 0.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_tea_default)
            .showImageOnFail(R.drawable.head_tea_default)
            .showImageOnLoading(R.drawable.head_tea_default)
            .displayer(new RoundAvatarDisplayer(0))
            .build();

    public QuestionDirectReviewFragment() {
    }

    /**
     * Always ends the refresh animation first, then ignores a null result. TextUtils.equals treats
     * two nulls as equal. The cache starts null, so the first non-null header always triggers a
     * load.
     */
    public void bindResult(DirectResultModel result) {
        refreshScrollView.onRefreshComplete();

        if (result == null) {
            return;
        }
        this.resultModel = result;

        if (!TextUtils.equals(result.t_header, teacherHeader)) {
            ImageLoader.getInstance().displayImage(resultModel.t_header, teacherHeadView, displayOptions);
            teacherHeader = result.t_header;
        }

        // The name shown is the teacher's name with fixed text appended, and the review line
        // follows the same pattern.
        teacherNameView.setText(resultModel.t_name + "老师");
        reviewView.setText(resultModel.t_name + "老师正在认真审题中...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            resultModel = (DirectResultModel) getArguments().getSerializable("direct_result_model");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_directional_review, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.quest_detail_title);
        headView = (QuestionDetailHeadView) view.findViewById(R.id.headView);
        teacherHeadView = (ImageView) view.findViewById(R.id.iv_teacher_head);
        teacherNameView = (TextView) view.findViewById(R.id.tv_teacher_name);
        reviewView = (TextView) view.findViewById(R.id.tv_teacher_review);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        // The model from the arguments must be present here, because its fields are read directly.
        ImageLoader.getInstance().displayImage(resultModel.t_header, teacherHeadView, displayOptions);

        teacherNameView.setText(resultModel.t_name + "老师");
        reviewView.setText(resultModel.t_name + "老师正在认真审题中...");
        headView.setResultModel(resultModel);

        view.findViewById(R.id.bt_left).setOnClickListener(this);
        // Only pulling from the top is enabled.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new ReviewRefreshListener(this));

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                getActivity().finish();
                break;
        }
    }
}
