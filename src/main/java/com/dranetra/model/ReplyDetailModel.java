/*
 * Serializable detail of a reply: the poster in User, the reply itself in Info and the replies to
 * it in replyList. Info and each Reply share the ctid and ctrid id fields, so entries can be
 * matched by those ids.
 */
package com.dranetra.model;

import java.io.Serializable;
import java.util.List;

public class ReplyDetailModel implements Serializable{

	private static final long serialVersionUID = -97540002979126682L;
	/**
	 * Inner classes carry a reference to the enclosing ReplyDetailModel and serialize it along
	 * with themselves.
	 */
	public class User implements Serializable{
		private static final long serialVersionUID = -2234034301446612733L;
		public String name;
		public String gender;
		public String regdate;
		public String header;
	}
	
	public class Info implements Serializable{
		private static final long serialVersionUID = -8121432790772156669L;
		public String ctid;
		public String ctrid;
		public String uid;
		public String content;
		public String img;
		public String imgthumb;
		public String floornum;
		public String isfloor;
		public String createtime;
	}
	
	public class Reply implements Serializable{
		private static final long serialVersionUID = 8256871452021305718L;
		public String ctrid;
		public String ctid;
		public String puid;
		public String name;
		public String prid;
		public String rname;
		public String uid;
		public String content;
		public String createtime;
		public String isfloor;
	}
	
	public User user;
	public Info info;
	public List<Reply> replyList;
	
}
