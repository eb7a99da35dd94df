/*
 * One reply or follow-up ask in a question thread, holding an answer id, a position index, the
 * author, a type, content and a voice duration, all set together by the constructor. The playing,
 * showHondDian and look_over values change afterwards through setters. TYPE_REPLY and TYPE_ASK are
 * the values type is meant to hold, and Look_No and Look_Has are the values of look_over.
 */
package com.dranetra.model;

import java.io.Serializable;

public class QuestionReplyModel implements Serializable{

	private static final long serialVersionUID = 1L;
	public static int TYPE_REPLY = 1;
	public static int TYPE_ASK = 2;
	/**
	 * These are simply true and false; isPlaying starts false, the NO_PLAYING value.
	 */
	public static boolean IS_PLAYING = true;
	public static boolean NO_PLAYING = false;

	private long a_id;  //回答id
	private int index;
	private String u_id; // 回答人id
	private int type;
	private ContentModel content;
	private String name;
	/**
	 * The constructor does not set showHondDian, so it stays false until setShowHondDian is
	 * called.
	 */
	private boolean showHondDian;
	private String header;
	private String duration;
	private String answer_time; //回答时间
	public static final int Look_No = 0; //未查看
	public static final int Look_Has = 1; //已查看
	private boolean isPlaying;
	private int look_over;
	
	
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * answer_time comes before duration here, unlike in the field declarations. Swapping those two
	 * String arguments still compiles. isPlaying and showHondDian keep their false defaults.
	 */
	public QuestionReplyModel(long a_id, int index, String u_id, int type,
			ContentModel content, String name, String header,
			String answer_time,String duration,int look_over) {
		this.a_id = a_id;
		this.index = index;
		this.u_id = u_id;
		this.type = type;
		this.content = content;
		this.name = name;
		this.header = header;
		this.answer_time = answer_time;
		this.duration = duration;
		this.look_over = look_over;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public void setLook_over(int look_over) {
		this.look_over = look_over;
	}
	
	public int getLook_over() {
		return look_over;
	}
	public String getDuration() {
		return duration;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public int getType() {
		return type;
	}

	public ContentModel getContent() {
		return content;
	}

	public void setContent(ContentModel content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShowHondDian() {
		return showHondDian;
	}

	public void setShowHondDian(boolean showHondDian) {
		this.showHondDian = showHondDian;
	}

	public long getA_id() {
		return a_id;
	}

	public void setA_id(long a_id) {
		this.a_id = a_id;
	}

	public String getAnswer_time() {
		return answer_time;
	}

	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * content is checked for null first, so a missing ContentModel prints as an empty string.
	 * answer_time and isPlaying are left out of the output.
	 */
	public String toString() {
		String string ="";
		if(content != null){
			string = content.toString();
		}
		return "a_id:"+a_id + "  index:"+index + "  u_id:"+u_id + "  type:"+type + "  content:"+string + "  name:"+name +"  showHondDian:"+showHondDian+ "  header:"+header + "  duration:"+duration + "  look_over:"+look_over;
	}
}
