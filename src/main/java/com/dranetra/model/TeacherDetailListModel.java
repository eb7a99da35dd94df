/*
 * Wraps one row of a mixed list of a teacher's answers and comments. mDataType tells which payload
 * the row carries, and the matching getter then returns it.
 */
package com.dranetra.model;

/**
 * 老师详情回答和评论混合模型
 */
public class TeacherDetailListModel {

    /**
     * The two type codes are 0 for an answer row and 1 for a comment row.
     */
    public static final int ANSWER_DATA_TYPE = 0;// 回答数据项
    public static final int COMMENT_DATA_TYPE = 1;// 评论数据项

    /**
     * Defaults to 0, so a row whose type is never set reads as an answer row.
     */
    private int mDataType;

    private TeacherDetailModel.AnswerListModel mAnswerListModel;
    private TeacherDetailModel.CommentsModle mCommentsModle;

    public TeacherDetailModel.AnswerListModel getAnswerListModel() {
        return mAnswerListModel;
    }

    public TeacherDetailModel.CommentsModle getCommentsModle() {
        return mCommentsModle;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setAnswerListModel(TeacherDetailModel.AnswerListModel mAnswerListModel) {
        this.mAnswerListModel = mAnswerListModel;
    }

    public void setCommentsModle(TeacherDetailModel.CommentsModle mCommentsModle) {
        this.mCommentsModle = mCommentsModle;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }
}
