/*
 * Holds one uploaded image with its id and upload time.
 */
package com.dranetra.model;

import java.io.Serializable;

public class TutorImageModel implements Serializable {

	public String id;
	public String image;// 图片
	public String create_time;// 图片上传时间：yyyy-mm-dd HH:mm:ss
}
