/*
 * Serializable post detail: the post's ids, text, image and thumbnail paths, and its top and good
 * flags held as strings. The author is in PostDetailUser, the edit flags are in Edit, and a
 * LevelModel comes from another package.
 */
package com.dranetra.model;

import java.io.Serializable;

import unnamed.LevelModel;

public class PostDetailModel implements Serializable {

	private static final long serialVersionUID = -5851811359658650571L;

	/**
	 * These inner classes keep a hidden reference to the enclosing PostDetailModel, which is
	 * serialized together with them.
	 */
	public class PostDetailUser implements Serializable{
		private static final long serialVersionUID = -7454863363729906659L;
		public String name;
		public String gender;
		public String regdate;
		public String header;
	}
	
	public class Edit implements Serializable{
		private static final long serialVersionUID = -6888966551064977464L;
		public String del;
		public String top;
		public String good;
	}
	
	public String ctid;
	public String content;
	public String img;
	public String imgthumb;
	public LevelModel levelModel;
	public String uid;
	public String istop;
	public String isgood;
	public String cid;
	public PostDetailUser user;
	public String createtime;
	public Edit edit;
}
