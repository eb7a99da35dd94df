/*
 * Serializable holder that pairs one tutoring record with its user, as two public nested objects
 * with no logic.
 */
package com.dranetra.model;

import java.io.Serializable;

public class MyTutorInfoModel implements Serializable {

	private static final long serialVersionUID = -9222028343835707049L;
	/**
	 * TutorModel and UserModel are inner, non-static classes, so each needs an enclosing
	 * MyTutorInfoModel and serializes it along with itself.
	 */
	public class TutorModel implements Serializable{
		private static final long serialVersionUID = -1995231772242957242L;
		public int status;
		public String subject;
		public String type;
		public String image;
		public String createTime;
		public String finishTime;
		public String grade;
		public String content;
		public String tutorId;
		public String tId;
		public String s_read;
		public int is_open;
		public String formatTime;
	}
	
	public class UserModel implements Serializable{
		private static final long serialVersionUID = 7251025469256091474L;
		public String name;
		public String header;
		public String uId;
	}
	
	public TutorModel tutorModel;
	public UserModel userModel;
}
