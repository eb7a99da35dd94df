/*
 * Tracks one voice download between a teacher and a student, with their names and avatars, the
 * voice URL and its duration.
 */
package com.dranetra.model;

import java.io.Serializable;

/**
 * 进行下载模题的 model
 * 
 */
public class VoiceVideoDownLoadModel implements Serializable {

	public String teacher_id;
	public String student_id;
	public String voice_url;
	public int voice_duration;

	public String teacher_name;
	public String teacher_icon;// 老师头像
	public String student_name;
	public String student_icon;// 宝贝头像

	/**
	 * Starts null, with block_count at 0; both are public, and no code here changes them.
	 */
	public byte[] voiceVideoDatas = null;
	public int block_count = 0;// 已经下载多少块

}
