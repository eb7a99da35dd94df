/*
 * Gson-mapped question ask: the content text, the image_list JSON key mapped into imgList, and the
 * info object parsed as a QuestionDetailModel.ReplyP.
 */
package com.dranetra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionAskModel implements Serializable {
	
	@SerializedName("content")
	public String content;
	
	@SerializedName("image_list")
	public List<String> imgList;
	
	@SerializedName("info")
	public QuestionDetailModel.ReplyP replyP;
	
	
}
