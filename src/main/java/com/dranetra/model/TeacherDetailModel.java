/*
 * Holds one teacher's detail profile as plain public fields, with nested types for services,
 * certificates, answered questions, comments and answer statistics. Every type here implements
 * Serializable, so a filled profile can be passed or stored whole. The nested types are static, so
 * each can be created and serialized without an enclosing TeacherDetailModel.
 */
package com.dranetra.model;

import java.io.Serializable;
import java.util.List;

public class TeacherDetailModel implements Serializable{
	/**
	 * An explicit version lets a stored or passed profile keep deserializing after compatible
	 * field changes; nested types without one get a version the JVM derives from their shape.
	 */
	private static final long serialVersionUID = 1L;
	public String header_thumb;
	public String header;
	public String grade;
	public String subject;
	public String stu_count;
	public String score;
	public String desc;
	public String haopinglv;//老师好评率
	public String left_topic; //剩余可接题目数量
	/**
	 * A primitive flag, so it is false until set, unlike the String fields, which start null.
	 */
	public boolean hasmore_comments;
	public String city;
	public String follow;
	public String name;
	public String audio_desc;
	public String fans_count;
	public String gender;
	public String answer_count;
	public String answer_quality;
	public List<TeacherServiceModel> service;
	/**
	 * 老师解题情况
	 */
	public SituationModel situation;
	/**
	 * 老师标签
	 */
	public List<EvaluateLabelModel> label;
	public List<AnswerListModel> answerlist;
	public List<CertModel> certList;
	public List<CommentsModle> commentsList;
	public String star;
	
	public static class AnswerListModel implements Serializable{
		public String q_id;// 题目id
		public String type;// 题目类型
		public String subject;// 科目
		public String grade;// 年级
		public String message;// 标题
		public String image;//老师回复图片
		public String header;//老师头像
		public String name;//老师姓名
		public String header_thumb;//老师头像缩略图
		public String is_new;//红点（0不显示，1显示）
		public String left_time;// 剩余时间
		public String update_time;//老师回复时间戳
		public AnswerContentModel content;// 内容
	}
	public static class AnswerContentModel implements Serializable{
		public String content;// 详情
		public String photo;// 图片
		public String photo_thumb;// 图片缩略图
	}
	public static class CommentsModle implements Serializable{
		public String score;
		public String uid;
		public String content;
		public String createtime;//yyyy-MM-dd hh:mm:ss
		public String name;
	}

	public static class CertModel implements Serializable{
		private static final long serialVersionUID = 1L;
		public String cert_name;
		public String status; // 0表示无证书，1表示有证书
		/**
		 * status holds text, so checks must compare strings, for example
		 * STATUS_CERT_HAS.equals(status), not a number.
		 */
		public static final String STATUS_CERT_HAS="1";//有证书
		public static final String STATUS_CERT_NO="0";//无证书
	}
	public static class TeacherServiceModel implements Serializable{
		public String t_id;
		public String price;
		public String star;
		public String tag;
		public String ser_id;
		public String ser_status;//服务状态
		public String discount_price;
		public String order_count;
		public String ser_quota;//服务配额
		public String service_type;
		public String ser_time;
		public String desc;
		public String ctag;
		/**
		 * Voucher flag values are kept as text; no field in this class refers to them, so the
		 * caller decides which string to compare them with.
		 */
		public static final String VOUCERS_IS="1";//有代金券
		public static final String VOUCERS_NO="2";//无代金券
	}	
	/**
	 * 老师解题情况model
	 */
	public static class SituationModel implements Serializable{
		public String adopt_rate;
		public String answer_star;
		public String topic_user;
		
	}
}
