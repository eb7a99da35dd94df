package com.dranetra.fragments;

/**
 * 题目详情界面基类
 */
public abstract class BaseQuestionDetailFragment extends BaseFragment {

}
