/*
 * Entry of the photo wall with a title, an image path and an audio or video path. The constructor
 * sets all three, and the getters read them back.
 */
package com.dranetra.model;

/**
 * 照片墙的实体类
 */
public class PhotoModel {
	/**
	 * Kind codes 0 to 3. No field in this class records which kind an entry is.
	 */
	public static  int TYPE_CONTENT = 0;
	public static  int TYPE_PHOTO = 1;
	public static  int TYPE_AUDIO = 2;
	public static  int TYPE_VIDEO = 3;
	
	private String content;	// 标题
	private String photo;	// 图片的路径
	private String audio;	// 语音或视频文件的路径
	
	public PhotoModel(String content, String photo, String audio) {
		this.content = content;
		this.photo   = photo;
		this.audio   = audio;   
	}

	public String getAudio() {
		return audio;
	}

	public String getContent() {
		return content;
	}

	public String getPhoto() {
		return photo;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	/**
	 * Joins all three fields, and a null field prints as the text null.
	 */
	public String toString() {
		return "content:"+content + "  photo:"+photo + " audio:"+audio;
	}
}
