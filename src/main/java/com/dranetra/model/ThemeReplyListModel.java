/*
 * Holds the replies to one discussion topic. Each ThemeReply carries its author, text, image and a
 * ReplyModel with the nested replies under it, and each Reply can point at an earlier reply
 * through ctid and prid.
 */
package com.dranetra.model;

import java.io.Serializable;
import java.util.List;

import unnamed.LevelModel;

public class ThemeReplyListModel implements Serializable {
	private static final long serialVersionUID = 8172469283915205707L;

	/**
	 * The nested types are inner, not static, classes, so each instance keeps a reference to an
	 * enclosing ThemeReplyListModel, must be created through one, and serializing it writes that
	 * enclosing object too.
	 */
	public class ThemeReply implements Serializable {
		private static final long serialVersionUID = -1534520875079618337L;
		public ReplyModel replyModel;

		public String ctrid;// 回复id
		public String ctid;// 作为评论 ctid为0 ，作为盖楼 ctid=回复id
		public ThemeUser user;// 用户相关信息
		public String content;// 内容
		public String createtime;// 创建时间
		public String floornum;// 楼盖数
		public String img;// 回复中图片地址
		public String imgthumb;// 回复中图片缩略图地址
		public String uid;

	}

	public class ReplyModel implements Serializable {
		private static final long serialVersionUID = 2059944781081495453L;
		public String num;
		public List<Reply> replyList;
	}

	public class Reply implements Serializable {
		private static final long serialVersionUID = 2059944781081495453L;
		public String rname;// 回复者昵称
		public String ctrid;// 回复id
		public String uid;// 回复者id
		public String puid;// 上一楼层的用户id
		public String ctid;// 作为评论 ctid为0 ，作为盖楼 ctid=上一楼层的回复id
		public String isfloor;// 0 非楼层评论 1 楼层评论
		public String prid;// 指向哪一个回复id 如果没有则指示为回复题目
		public String content;
		public String createtime;
		public String name;

	}

	public class ThemeUser implements Serializable {
		private static final long serialVersionUID = -2102635491240372021L;

		public String uid;// 用户id
		public LevelModel levelModel;// 等级组合
		public String name;// 昵称
		public String header;// 头像
		public String gender;// 性别
	}

	public List<ThemeReply> themeReplyList;
}
