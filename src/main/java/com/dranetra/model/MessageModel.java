/*
 * Represents one chat or notification message as strings: the sender, type, click action with its
 * link parameters, send time, body and avatar header. The three constructors that take arguments
 * fill different subsets and leave the rest null. The three-argument one sets only the
 * click-action fields, the deprecated one sets everything except isMySelft and header, and the
 * eleven-argument one sets every string field. The type codes and the MYSELFT flags below are the
 * values meant for type and isMySelft.
 */
package com.dranetra.model;

public class MessageModel {
	String sm_id;// 消息id
	String from_uid;// 消息发送人的 uid
	String from_user;// 消息发送人的昵称
	String type;// 消息类型. 参考 消息中心
	String action;// 点击消息后应该做什么操作.参考消息中心
	String url_link;// 配合消息点击后操作做参数处理. 参考消息中心
	String url_id;// 配合消息点击后操作做参数处理. 参考消息中心
	String send_time;// 发送时间，格式yyyy-MM-dd hh:mm:ss
	String content;
	String header;
	/**
	 * Compare this against MYSELFT_IS, which is "0", not "1": a message built with "0" here is one
	 * the current user sent.
	 */
	private String isMySelft;// 是否是我自己发出的（如果是我自己发出的就显示在右边）
	/**
	 * This field is public and set directly. No constructor assigns it, so it stays null unless a
	 * caller stores an Answer.
	 */
	public Answer answer;// 答疑信息 不为null的话，客户端显示答疑细节
	public static final String MYSELFT_IS = "0";
	public static final String MYSELFT_NO = "1";
	
	/**
	 * Media types run from "0" to "3", while the system, helper and feedback kinds use the
	 * "x"-prefixed codes, so type.startsWith("x") separates those three from the media types.
	 */
	public static final String TYPE_MSG_TEXT = "0";
	public static final String TYPE_MSG_PHOTO = "1";
	public static final String TYPE_MSG_AUDIO = "2";
	public static final String TYPE_MSG_VIDEO = "3";
	public static final String TYPE_X_SYSTEM_MSG = "x1";
	public static final String TYPE_X_HELPER_MSG = "x2";
	public static final String TYPE_X_FFDBACK_MSG = "x3";
	
	public MessageModel(){
		
	}
	
	public MessageModel(String action, String url_link, String url_id){
		this.action = action;
		this.url_link = url_link;
		this.url_id = url_id;
	}
	@Deprecated 
	public MessageModel(String sm_id, String from_uid, String from_user, String type,String content, String action,
			String url_link, String url_id, String send_time) {
		this.sm_id = sm_id;
		this.from_uid = from_uid;
		this.from_user = from_user;
		this.type = type;// 消息类型. 参考 消息中心
		this.content = content;
		this.action = action;
		this.url_link = url_link;
		this.url_id = url_id;
		this.send_time = send_time;
	}
	
   /**
    * 功能描述  对方发来的消息，构造方法
    */
	public MessageModel(String sm_id, String from_uid, String from_user, String type,String content, String action,
			String url_link, String url_id, String send_time,String isMySelft,String header) {
		this.sm_id = sm_id;
		this.from_uid = from_uid;		
		this.from_user = from_user;
		this.type = type;// 消息类型. 参考 消息中心
		this.content = content;
		this.action = action;
		this.url_link = url_link;
		this.url_id = url_id;
		this.send_time = send_time;
		this.isMySelft = isMySelft;
		this.header = header;
	}

	public String getAction() {
		return action;
	}

	public String getContent() {
		return content;
	}
	public String getFrom_uid() {
		return from_uid;
	}

	public String getFrom_user() {
		return from_user;
	}

	public String getHeader() {
		return header;
	}

	public String getIsMySelft() {
		return isMySelft;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getType() {
		return type;
	}

	public String getUrl_id() {
		return url_id;
	}

	public String getUrl_link() {
		return url_link;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setFrom_uid(String from_uid) {
		this.from_uid = from_uid;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setIsMySelft(String isMySelft) {
		this.isMySelft = isMySelft;
	}

	/**
	 * Stores the given string without any check, so the caller must already format it as the
	 * send_time comment describes.
	 */
	public void setSendTime(String timeCurrent) {
		this.send_time = timeCurrent;

	}

	public void setType(String msgtext) {
		type = msgtext;
	}
	
	
	

	/**
	 * Leaves out isMySelft and answer, so two messages that differ only in which side sent them
	 * print alike.
	 */
	@Override
	public String toString() {
		return "sm_id:" + sm_id +" from_uid:" + from_uid + " from_user:" + from_user +" type:" + type 
				+" action:"+ action +" url_link:"+ url_link +" url_id:"+ url_id 
				+" send_time:" + send_time +" header:" + header + " content:"+ content ;
	}

	/**
	 * This is an inner class that is not static, so an instance is created through an existing
	 * message, for example msg.new Answer().
	 */
	public class Answer{
		public String type;
		public String send_time;
		public String content;
		public String header;
	}
	
}
