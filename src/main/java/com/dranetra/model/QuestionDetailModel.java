/*
 * Gson-mapped detail of one question. It holds the status, ids, times and scores as strings, the
 * question body in QuestionContent, and the replies, teacher headers and pre-talk entries as
 * lists, with the answering teacher in TeaObj. Fields without @SerializedName take their JSON key
 * from the field name, while annotated ones map a different key, such as teaheader to teacherList.
 * Every nested type is an inner class, so each one holds a hidden reference to an enclosing
 * QuestionDetailModel.
 */
package com.dranetra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailModel implements Serializable{
	
	public class TeacherP implements Serializable{
		public String u_id;
		public String name;
		public String header;
		public String header_thumb;
	}
	
	public class Teacher implements Serializable{
		/**
		 * In the JSON, each teacher entry sits one level down, under the key p.
		 */
		@SerializedName("p")
		public TeacherP p;
	}
	
	public String status;
	public String header;
	public String header_thumb;
	public String name;
	public String q_id;
	public String create_time;
	public String t_create_time;
	public String s_create_time;
	public String grade;
	public String subject;
	public String reward_credit; // 悬赏积分
	public String adopt;
	
	
	/**
	 * Here content is a JSON object, unlike the plain content strings in the nested types.
	 */
	@SerializedName("content")
	public QuestionContent questionContent;
	
	@SerializedName("reply")
	public List<Reply> replyList;
	
	@SerializedName("teaheader")
	public List<Teacher> teacherList;
	
	@SerializedName("pretalk")
	public List<Pretalk> pretalkList;
	
	public String star;
	public String t_status;
	public String s_status;
	public String t_score;
	public String s_score;
	public String t_content;
	public String s_content;
	public String desc;
	public String update_time;
	
    @SerializedName("tea_obj")
	public TeaObj tea_obj;
	
	@SerializedName("creditlist")
	public List<String> creditlist;
	public String reason;// 拒绝理由
	public String type;
	@SerializedName("image_list")
	public List<String> image_list;
	public String cardid;
	public String before_credit;
	public String credit;
	public String timecommon;
	public String answer_id;
	public String left_time;
	public String ask_id;
	public int cnt ;//	正在提问人数
	
	public class ReplyContent implements Serializable{
		public String audio; //	音频地址
		public String content; //	回答内容
		public String photo; //		照片
		public String photo_thumb; //	小图地址
		public String knowledge; //	相关知识
	
	}
	public class ReplyP implements Serializable{
		public String a_id; //回答id
		public String u_id; //老师id
		public String type;
		public String duration; //	语音时长
		public String delete;
		public String look_over;
		public String index;
		public String name;
		public String header_thumb;
		public String q_id;
		public String adopt;
		public String header;
		public String answer_time;
		
		@SerializedName("content")
		public ReplyContent replyContent;
	}
	
	public class Reply implements Serializable{
		@SerializedName("p")
		public ReplyP p;
	}
	
	/**
	 * photo and photo_thumb hold a single image, while photolist and photolist_thumb hold several.
	 * Nothing here keeps the two lists the same length.
	 */
	public class QuestionContent implements Serializable {
		public String content;// 内容
		public String photo_thumb;// 照片缩略图
		public String photo;
		public List<String> photolist;
		public List<String> photolist_thumb;
		
	}
	
	public class TeaObj implements Serializable {
		public String name;
		public String header;
		public String header_thumb;
	}
	
	public class PretalkContent implements Serializable{
		public String audio; //	音频地址
		public String text; //	文本内容
		public String photo; //	照片地址
	}
	
	/**
	 * Each pre-talk entry points to its question by q_id and to its answer by answer_id, and its
	 * content is parsed from a JSON object into PretalkContent.
	 */
	public class Pretalk implements Serializable{
		public String q_id;
		@SerializedName("content")
		public PretalkContent content;
		public String uid;
		public String answer_id;
		public String ctime;
	}
	
	public boolean systemadopt;
    public String canconsult;
	
	public long wait_time; // 未回答的剩余时间
	public boolean canfailques;
	public int timeout;
	
	public String appeal;   // 申诉显示状态
	public String running_credit;
	
}
